// Stand-in for Minecraft: a dimension's type and generator.
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.FlatLevelSource;

/**
 * Only flat generators fit here, unlike Minecraft's ChunkGenerator.
 */
public record LevelStem(String type, FlatLevelSource generator) {
    public static final ResourceKey<LevelStem> OVERWORLD = ResourceKey.create(Registries.LEVEL_STEM, Identifier.withDefaultNamespace("overworld"));
}
