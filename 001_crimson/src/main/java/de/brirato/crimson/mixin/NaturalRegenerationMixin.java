package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets ALLOW_NATURAL_REGENERATION listeners veto the heal of natural regeneration. The rest of the
 * food tick runs as usual.
 */
@Mixin(FoodData.class)
public abstract class NaturalRegenerationMixin {
    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;heal(F)V")
    )
    private void crimson$onRegenerate(ServerPlayer player, float amount) {
        boolean allowed = CrimsonEvents.INSTANCE.getALLOW_NATURAL_REGENERATION()
                .invoker()
                .onHeal(player, amount);

        if (allowed) {
            player.heal(amount);
        }
    }
}
