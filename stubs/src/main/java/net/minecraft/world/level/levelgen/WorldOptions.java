// Stand-in for Minecraft: world options.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long seed) {}
