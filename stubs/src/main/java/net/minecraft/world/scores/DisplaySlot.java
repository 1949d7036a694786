// Stand-in for Minecraft: the places a scoreboard objective can be shown
package net.minecraft.world.scores;

public enum DisplaySlot { LIST, SIDEBAR, BELOW_NAME }
