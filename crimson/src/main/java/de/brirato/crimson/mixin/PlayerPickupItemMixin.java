package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports items picked up by server players to PLAYER_PICKUP_ITEM listeners.
 */
@Mixin(ItemEntity.class)
public abstract class PlayerPickupItemMixin {
    /**
     * The hook runs where the player takes the item, so touches that pick nothing up are not
     * reported.
     */
    @Inject(
            method = "playerTouch",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;take(Lnet/minecraft/world/entity/Entity;I)V")
    )
    private void crimson$onPickup(Player player, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer) {
            CrimsonEvents.INSTANCE.getPLAYER_PICKUP_ITEM()
                    .invoker()
                    .onPickup(serverPlayer, (ItemEntity) (Object) this);
        }
    }
}
