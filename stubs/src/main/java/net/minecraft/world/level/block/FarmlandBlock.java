// Stand-in for Minecraft: farmland, trampled to dirt by a landing from more than half a block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FarmlandBlock extends Block {
    public FarmlandBlock(Identifier id) { super(id); }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        if (fallDistance > 0.5) level.setBlock(pos, Blocks.DIRT.defaultBlockState());
        entity.fallDistance = 0;
    }
}
