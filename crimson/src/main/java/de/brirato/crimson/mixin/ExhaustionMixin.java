/*
 * Hooks the start of Player.causeFoodExhaustion and asks the ALLOW_EXHAUSTION listeners whether
 * the player may gain this amount. A false answer cancels the method before it adds anything.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets ALLOW_EXHAUSTION listeners veto exhaustion gained by server players.
 */
@Mixin(Player.class)
public abstract class ExhaustionMixin {
    @Inject(method = "causeFoodExhaustion", at = @At("HEAD"), cancellable = true)
    private void crimson$onExhaustion(float exhaustion, CallbackInfo ci) {
        // Player is shared by client and server, so only ServerPlayer instances reach the event;
        // other players are never cancelled here.
        if ((Object) this instanceof ServerPlayer player) {
            boolean allowed = CrimsonEvents.INSTANCE.getALLOW_EXHAUSTION()
                    .invoker()
                    .onExhaustion(player, exhaustion);

            if (!allowed) {
                ci.cancel();
            }
        }
    }
}
