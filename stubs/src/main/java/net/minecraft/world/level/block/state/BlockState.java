// Stand-in for Minecraft: a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public Block getBlock() { return block; }

    @Override
    public String toString() { return block.toString(); }
}
