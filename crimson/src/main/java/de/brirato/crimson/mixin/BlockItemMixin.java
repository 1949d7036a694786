/*
 * Checks block placement from a held item before any of the placement work runs. It asks the
 * ALLOW_BLOCK_PLACE listeners, passing the server-side player and the clicked position, whether
 * the placement may go ahead. A false answer makes placement return FAIL and leaves the world as
 * it was.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockItemMixin {
    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private void crimson$onPlace(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // If there is no player, or the player is not a server player, the check is skipped and
        // placement continues normally.
        if (context.getPlayer() instanceof ServerPlayer player) {
            BlockPos pos = context.getClickedPos();

            boolean allowed = CrimsonEvents.INSTANCE.getALLOW_BLOCK_PLACE()
                    .invoker()
                    .onPlace(player, pos);

            if (!allowed) {
                cir.setReturnValue(InteractionResult.FAIL);
            }
        }
    }
}
