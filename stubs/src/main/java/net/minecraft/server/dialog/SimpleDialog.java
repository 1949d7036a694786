// Stand-in for Minecraft: a dialog whose buttons sit at its bottom
package net.minecraft.server.dialog;

public interface SimpleDialog extends Dialog {
}
