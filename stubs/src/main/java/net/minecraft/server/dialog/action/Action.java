// Stand-in for Minecraft: what a dialog button does when clicked
package net.minecraft.server.dialog.action;

public interface Action {
}
