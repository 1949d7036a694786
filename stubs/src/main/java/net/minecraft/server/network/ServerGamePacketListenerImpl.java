// Stand-in for Minecraft: handles what a player's client sends while in game.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.game.ServerboundAttackPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public ServerPlayer player;
    private boolean clientLoaded;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        super(server, player.getGameProfile());
        this.player = player;
    }

    public boolean hasClientLoaded() { return clientLoaded; }

    public void markClientUnloaded() { clientLoaded = false; }

    /** The stand-in client has loaded the level by the next tick. */
    public void tick() { clientLoaded = true; }

    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        // Slot numbers index the inventory array directly here, while Minecraft reads them as
        // slots of the player's inventory menu.
        if (player.isCreative() && packet.slotNum() >= 0 && packet.slotNum() < player.getInventory().getContainerSize()) {
            player.getInventory().setItem(packet.slotNum(), packet.itemStack());
        }
    }

    /** A stab hits every living entity within 3 blocks; drops throw the selected item. */
    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, player.level());
        switch (packet.getAction()) {
            case STAB -> {
                for (Entity entity : player.level().getAllEntities()) {
                    if (entity instanceof LivingEntity && entity != player && entity.position().distanceTo(player.position()) <= 3) player.attack(entity);
                }
            }
            case DROP_ITEM -> player.drop(false);
            case DROP_ALL_ITEMS -> player.drop(true);
            default -> {}
        }
    }

    public void handleAttack(ServerboundAttackPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, player.level());
        for (Entity entity : player.level().getAllEntities()) if (entity.getId() == packet.entityId()) player.attack(entity);
    }

    /**
     * The click itself is ignored here and only the inventory is resent, whereas Minecraft first
     * applies the click to the open menu.
     */
    public void handleContainerClick(ServerboundContainerClickPacket packet) { player.containerMenu.broadcastChanges(); }

    /** Fabric's UseItemCallback answers first; on PASS the item itself is used. */
    public InteractionResult handleUseItem(InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
        return result != InteractionResult.PASS ? result : player.getItemInHand(hand).getItem().use(player.level(), player, hand);
    }

    public InteractionResult handleUseItemOn(InteractionHand hand, BlockPos pos) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(stack.getItem() instanceof BlockItem item)) return InteractionResult.PASS;
        return item.place(new BlockPlaceContext(player.level(), player, hand, stack, pos));
    }
}
