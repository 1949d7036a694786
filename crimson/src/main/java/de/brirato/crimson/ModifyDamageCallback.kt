/*
 * Single-method interface, implementable as a lambda, that receives an entity, amount, level and
 * damage source and returns a Float.
 */
package de.brirato.crimson

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity

fun interface ModifyDamageCallback {
    fun onDamage(entity: LivingEntity, amount: Float, level: ServerLevel, source: DamageSource): Float
}
