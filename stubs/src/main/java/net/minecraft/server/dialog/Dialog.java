// Stand-in for Minecraft: a dialog screen the server can show a player
package net.minecraft.server.dialog;

public interface Dialog {
}
