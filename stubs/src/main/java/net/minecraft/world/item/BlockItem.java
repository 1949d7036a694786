// Stand-in for Minecraft: an item that places a block.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Identifier id, Block block) {
        super(id, 1, Set.of());
        this.block = block;
    }

    public Block getBlock() { return block; }

    public InteractionResult place(BlockPlaceContext context) {
        // No placement checks are made here: the block at the position is replaced and SUCCESS is
        // always returned.
        context.getLevel().setBlock(context.getClickedPos(), block.defaultBlockState());
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
