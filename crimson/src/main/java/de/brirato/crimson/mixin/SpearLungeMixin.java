/*
 * Gives the ALLOW_SPEAR_LUNGE listeners a veto over the post-piercing effect of the Lunge
 * enchantment when a server player uses a spear. The hook sits on Enchantment itself, so it runs
 * for every enchantment. It narrows the case first by the spears item tag and then by the identity
 * of this enchantment.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Enchantment.class)
public class SpearLungeMixin {

    @Inject(
            method = "doPostPiercingAttack",
            at = @At("HEAD"),
            cancellable = true
    )
    private void crimson$onLunge(
            ServerLevel serverLevel,
            int enchantmentLevel,
            EnchantedItemInUse item,
            Entity user,
            CallbackInfo ci
    ) {
        if (user instanceof ServerPlayer player) {

            var stack = item.itemStack();

            // Items outside the spears tag are never checked, even if they carry Lunge.
            if (!stack.is(ItemTags.SPEARS)) return;

            var registry = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

            var lungeOpt = registry.get(Enchantments.LUNGE);

            // Only intercept when this enchantment instance is Lunge
            lungeOpt.ifPresent(holder -> {
                // This is a reference comparison with the value the registry holds for Lunge. Any
                // other enchantment on the same spear continues normally.
                if ((Object)(this) != holder.value()) return;

                boolean allow = CrimsonEvents.INSTANCE.getALLOW_SPEAR_LUNGE()
                        .invoker()
                        .onLunge(player);

                if (!allow) {
                    // Cancelling skips this enchantment's post-piercing effect for the current
                    // hit.
                    ci.cancel();
                }
            });
        }
    }
}
