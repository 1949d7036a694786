// Stand-in for Minecraft: a dialog input, the key its value is sent under and its control
package net.minecraft.server.dialog;

import net.minecraft.server.dialog.input.InputControl;

public record Input(String key, InputControl control) {
}
