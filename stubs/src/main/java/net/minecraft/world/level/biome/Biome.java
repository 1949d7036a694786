// Stand-in for Minecraft: a biome (no content).
package net.minecraft.world.level.biome;

public class Biome {}
