// Stand-in for Minecraft: the generator of a flat world.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public record FlatLevelSource(FlatLevelGeneratorSettings settings) {}
