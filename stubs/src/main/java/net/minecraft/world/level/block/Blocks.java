// Stand-in for Minecraft: block kinds.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = new Block(Identifier.withDefaultNamespace("air"));
    public static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"));
    public static final Block DIRT = new Block(Identifier.withDefaultNamespace("dirt"));
    public static final Block FARMLAND = new FarmlandBlock(Identifier.withDefaultNamespace("farmland"));

    private Blocks() {}
}
