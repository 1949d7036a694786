/*
 * Redirects two calls inside FoodData.tick: the heal of a server player and the exhaustion added
 * for it. The first redirect asks ALLOW_NATURAL_REGENERATION listeners and stores the answer in a
 * flag kept on this FoodData. The second reads that flag, so exhaustion is added only when the
 * heal was allowed.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets ALLOW_NATURAL_REGENERATION listeners veto the heal of natural regeneration and the exhaustion
 * that pays for it. The rest of the food tick runs as usual.
 */
@Mixin(FoodData.class)
public abstract class NaturalRegenerationMixin {
    @Unique
    private boolean crimson$regenerated;

    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;heal(F)V")
    )
    private void crimson$onRegenerate(ServerPlayer player, float amount) {
        boolean allowed = CrimsonEvents.INSTANCE.getALLOW_NATURAL_REGENERATION()
                .invoker()
                .onHeal(player, amount);

        // The exhaustion redirect reads this value, so it relies on heal being called before
        // addExhaustion within the same tick.
        crimson$regenerated = allowed;
        if (allowed) {
            player.heal(amount);
        }
    }

    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/food/FoodData;addExhaustion(F)V")
    )
    private void crimson$onRegenerationExhaustion(FoodData foodData, float exhaustion) {
        if (crimson$regenerated) {
            foodData.addExhaustion(exhaustion);
        }
    }
}
