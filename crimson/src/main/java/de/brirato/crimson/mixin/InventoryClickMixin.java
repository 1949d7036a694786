/*
 * Hooks the start of the game packet listener's container-click handler and passes this
 * connection's player, with the packet's slot and button numbers, to INVENTORY_CLICK listeners.
 * The hook only observes: it cannot cancel, and it runs before the server has processed the click.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports inventory clicks to INVENTORY_CLICK listeners.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class InventoryClickMixin {

    /**
     * Shadowing the listener's player field lets the hook name the player who owns this
     * connection.
     */
    @Shadow
    public ServerPlayer player;

    @Inject(method = "handleContainerClick", at = @At("HEAD"))
    private void crimson$onClick(ServerboundContainerClickPacket packet, CallbackInfo ci) {
        CrimsonEvents.INSTANCE.getINVENTORY_CLICK()
                .invoker()
                .onClick(this.player, packet.slotNum(), packet.buttonNum());
    }
}
