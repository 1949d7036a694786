package de.brirato.crimson

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity

/**
 * Not a fun interface, so implementations need an object expression.
 */
interface ModifyDamageCallback {
    fun onDamage(entity: LivingEntity, amount: Float, level: ServerLevel, source: DamageSource): Float
}
