/*
 * Applies the ALLOW_MACE_SMASH veto to mace hits by server players at two points, the attack
 * damage bonus and hurtEnemy. Both points ask the same listeners, passing the attacker and the
 * target. Attackers that are not server players are never checked.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MaceItem.class)
public class MaceMixin {

    @Inject(
            method = "getAttackDamageBonus",
            at = @At("HEAD"),
            cancellable = true
    )
    private void overrideDamageBonus(
            Entity entity,
            float fallDistance,
            DamageSource damageSource,
            CallbackInfoReturnable<Float> cir
    ) {
        // The bonus check uses the direct entity of the damage source. A player counts here only
        // when they are that direct entity.
        var directAttacker = damageSource.getDirectEntity();

        if (directAttacker instanceof ServerPlayer serverAttacker) {

            boolean allow = CrimsonEvents.INSTANCE.getALLOW_MACE_SMASH()
                    .invoker()
                    .onSmash(serverAttacker, entity);

            if (!allow) {
                // A refusal sets the bonus to 0 instead of cancelling the attack. A permitted
                // smash goes on to the normal bonus calculation.
                cir.setReturnValue(0F);
            }
        }
    }

    @Inject(
            method = "hurtEnemy",
            at = @At("HEAD"),
            cancellable = true
    )
    private void overrideHurtEnemy(
            ItemStack itemStack,
            LivingEntity victim,
            LivingEntity attacker,
            CallbackInfo ci
    ) {
        if (attacker instanceof ServerPlayer serverAttacker) {

            boolean allow = CrimsonEvents.INSTANCE.getALLOW_MACE_SMASH()
                    .invoker()
                    .onSmash(serverAttacker, victim);

            if (!allow) {
                // Cancelling at HEAD skips all of hurtEnemy for this hit, not just the parts
                // specific to a smash.
                ci.cancel();
            }
        }
    }
}
