// Stand-in for Minecraft: a placed world feature (no content).
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {}
