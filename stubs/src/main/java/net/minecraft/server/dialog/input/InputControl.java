// Stand-in for Minecraft: the kind of control a dialog input shows
package net.minecraft.server.dialog.input;

public interface InputControl {
}
