// Stand-in for Minecraft: a dialog checkbox, sent as onTrue or onFalse
package net.minecraft.server.dialog.input;

import net.minecraft.network.chat.Component;

public record BooleanInput(Component label, boolean initial, String onTrue, String onFalse) implements InputControl {
}
