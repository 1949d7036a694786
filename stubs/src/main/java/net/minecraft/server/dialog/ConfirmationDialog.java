// Stand-in for Minecraft: a dialog with a yes and a no button
package net.minecraft.server.dialog;

public record ConfirmationDialog(CommonDialogData common, ActionButton yesButton, ActionButton noButton)
        implements SimpleDialog {
}
