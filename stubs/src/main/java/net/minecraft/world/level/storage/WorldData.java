// Stand-in for Minecraft: the saved data of a world, with its seed and spawn.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class WorldData implements ServerLevelData {
    private final long seed;

    public WorldData(long seed) { this.seed = seed; }

    public long seed() { return seed; }

    public ServerLevelData overworldData() { return this; }

    @Override
    public RespawnData getRespawnData() {
        // Fixed at overworld 0, 64, 0, while Minecraft returns the world's saved spawn.
        return new RespawnData(new GlobalPos(ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld")), new BlockPos(0, 64, 0)), 0, 0);
    }
}
