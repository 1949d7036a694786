// Stand-in for Minecraft: derives the biome zoom seed from the world seed.
package net.minecraft.world.level.biome;

public final class BiomeManager {
    public static long obfuscateSeed(long seed) { return Long.rotateLeft(seed * 0x9E3779B97F4A7C15L, 17); }

    private BiomeManager() {}
}
