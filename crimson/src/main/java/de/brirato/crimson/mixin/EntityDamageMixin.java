/*
 * Lets the MODIFY_DAMAGE listeners replace the damage amount at the start of server-side hurting.
 * The rest of hurtServer then works with whatever value they return.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public abstract class EntityDamageMixin {

    @ModifyVariable(
            method = "hurtServer",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float crimson$modifyDamage(
            float amount,
            ServerLevel level,
            DamageSource source
    ) {
        // Listeners get the entity, the incoming amount, the level and the source. Returning the
        // amount unchanged leaves the damage as it was.
        return CrimsonEvents.INSTANCE.getMODIFY_DAMAGE()
                .invoker()
                .onDamage(
                        (LivingEntity) (Object) this,
                        amount,
                        level,
                        source
                );
    }
}
