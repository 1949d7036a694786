/*
 * Gives the ALLOW_TRAMPLE_CROPS listeners a veto over an entity landing on farmland, and passes
 * them the entity and the block position.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FarmlandBlock.class)
public class FarmlandMixin {
    @Inject(method = "fallOn", at = @At("HEAD"), cancellable = true)
    private void crimson$onEntityCollision(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance, CallbackInfo ci) {
        // This check runs for every fall onto farmland, and the fall distance is not passed to the
        // listeners.
        boolean allowed = CrimsonEvents.INSTANCE.getALLOW_TRAMPLE_CROPS()
                .invoker()
                .onTrample(entity, pos);

        // Cancelling at HEAD skips the whole fallOn body, not only the trampling part of it.
        if (!allowed) {
            ci.cancel();
        }
    }
}
