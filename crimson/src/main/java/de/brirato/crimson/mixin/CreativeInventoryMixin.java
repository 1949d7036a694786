/*
 * Observes the server's handling of creative-mode slot packets. When handling ends, it passes the
 * packet and the connection's player to the CREATIVE_SLOT_ACTION listeners. It cannot cancel or
 * undo anything.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class CreativeInventoryMixin {

    @Shadow
    public ServerPlayer player;

    @Inject(method = "handleSetCreativeModeSlot", at = @At("RETURN"))
    private void onCreativeAction(ServerboundSetCreativeModeSlotPacket packet, CallbackInfo ci) {
        // This fires at every return of the handler, including early ones, so a listener call does
        // not by itself show that the slot was set.
        CrimsonEvents.INSTANCE.getCREATIVE_SLOT_ACTION()
                .invoker()
                .onAction(this.player, packet);
    }
}
