// Stand-in for Minecraft: a structure set (no content).
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {}
