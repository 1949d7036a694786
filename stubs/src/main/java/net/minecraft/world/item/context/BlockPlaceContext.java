// Stand-in for Minecraft: where and by whom a block is placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos pos;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public Player getPlayer() { return player; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemInHand() { return stack; }

    /**
     * Returns pos as given, while Minecraft's gives the neighbour on the clicked face unless the
     * clicked block can be replaced.
     */
    public BlockPos getClickedPos() { return pos; }
}
