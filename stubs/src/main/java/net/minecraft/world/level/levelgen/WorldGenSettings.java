// Stand-in for Minecraft: world generation settings.
package net.minecraft.world.level.levelgen;

public record WorldGenSettings(WorldOptions options) {}
