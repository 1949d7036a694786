/*
 * Lets the ALLOW_ATTACK listeners veto a player's attacks at the packet level. It covers attack
 * packets and the stab action of player-action packets. A refusal cancels the handler, so the
 * server drops that packet. Stab decisions are cached per player tick in two fields held per
 * connection, so a burst of stab packets in one tick asks the listeners only once.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.network.protocol.game.ServerboundAttackPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class LeftClickMixin {

    @Shadow
    public ServerPlayer player;

    /**
     * The value -1 marks that no stab has been evaluated yet.
     */
    @Unique
    private int crimson$lastStabTick = -1;
    /**
     * This is the cached answer for crimson$lastStabTick and is read only when the current tick
     * equals that tick.
     */
    @Unique
    private boolean crimson$lastStabResult = true;

    // Both hooks run after the hand-off to the server thread, so the listeners run once per
    // packet, on that thread.
    @Inject(
            method = "handlePlayerAction",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread", shift = At.Shift.AFTER),
            cancellable = true
    )
    private void crimson$handleStab(ServerboundPlayerActionPacket packet, CallbackInfo ci) {
        ServerboundPlayerActionPacket.Action action = packet.getAction();

        // Every action other than STAB goes through untouched.
        if (action != ServerboundPlayerActionPacket.Action.STAB) return;

        // Stabs by spectators are never sent to the listeners and are never cancelled here.
        if (this.player.isSpectator()) {
            return;
        }

        boolean allowAction;

        // Reuse the decision for repeated stab packets within the same tick
        int currentTick = this.player.tickCount;
        // For example, with three stab packets at tickCount 500, the first asks the listeners and
        // stores 500 and the answer, and the other two reuse it. A packet at tick 501 asks again.
        if (currentTick == crimson$lastStabTick) {
            allowAction = crimson$lastStabResult;
        } else {
            allowAction = CrimsonEvents.INSTANCE.getALLOW_ATTACK()
                    .invoker()
                    .onAttack(this.player);

            crimson$lastStabTick = currentTick;
            crimson$lastStabResult = allowAction;
        }

        if (!allowAction) {
            ci.cancel();
        }
    }

    @Inject(
            method = "handleAttack",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread", shift = At.Shift.AFTER),
            cancellable = true
    )
    private void crimson$handleAttack(ServerboundAttackPacket packet, CallbackInfo ci) {
        // Attack packets are not cached, so each one asks the listeners.
        boolean allowAction = CrimsonEvents.INSTANCE.getALLOW_ATTACK()
                .invoker()
                .onAttack(this.player);

        if (!allowAction) {
            ci.cancel();
        }
    }
}
