// Stand-in for Minecraft: a block kind.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Identifier id;
    private final BlockState defaultState = new BlockState(this);

    public Block(Identifier id) { this.id = id; }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Does nothing here, while Minecraft's default applies fall damage to the entity.
     */
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {}

    @Override
    public String toString() { return id.toString(); }
}
