// Stand-in for Minecraft: a dialog button and the action it runs, if any
package net.minecraft.server.dialog;

import java.util.Optional;
import net.minecraft.server.dialog.action.Action;

public record ActionButton(CommonButtonData button, Optional<Action> action) {
}
