// Stand-in for Minecraft: what a dialog does after one of its actions ran
package net.minecraft.server.dialog;

public enum DialogAction { CLOSE, NONE, WAIT_FOR_RESPONSE }
