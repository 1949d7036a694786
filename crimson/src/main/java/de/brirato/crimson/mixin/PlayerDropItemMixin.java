/*
 * Injects at the start of ServerPlayer's drop(ItemStack, boolean, boolean) and passes the player
 * and the stack to PLAYER_DROP_ITEM listeners. The injection is not cancellable, so listeners
 * cannot stop the drop; they see the stack before any item entity is made from it.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports the stacks server players drop to PLAYER_DROP_ITEM listeners.
 */
@Mixin(ServerPlayer.class)
public abstract class PlayerDropItemMixin {
    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("HEAD"))
    private void crimson$onDrop(ItemStack stack, boolean throwRandomly, boolean retainOwnership, CallbackInfoReturnable<ItemEntity> cir) {
        CrimsonEvents.INSTANCE.getPLAYER_DROP_ITEM()
                .invoker()
                .onDrop((ServerPlayer) (Object) this, stack);
    }
}
