/*
 * Server-side helpers for one-off visual effects: a firework burst at a position, and a particle
 * burst described by a ParticleEffect.
 */
package de.brirato.crimson.wrappers

import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.projectile.FireworkRocketEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.FireworkExplosion
import net.minecraft.world.item.component.Fireworks
import net.minecraft.world.phys.Vec3

fun ServerLevel.spawnFirework(pos: Vec3, explosion: FireworkExplosion, flightDuration: Int) {
    val stack = ItemStack(Items.FIREWORK_ROCKET)

    val fireworks = Fireworks(flightDuration, listOf(explosion))
    stack.set(DataComponents.FIREWORKS, fireworks)

    val entity = FireworkRocketEntity(level, pos.x, pos.y, pos.z, stack)
    level.addFreshEntity(entity)
    // Entity event 17 makes clients show the firework explosion right away
    level.broadcastEntityEvent(entity, 17.toByte())
    // Discarding right after the event means the rocket never flies or ticks on the server;
    // clients see only the explosion.
    entity.discard()
}

fun ServerLevel.spawnParticles(effect: ParticleEffect) {
    // When count is zero, clients treat spread as a motion direction scaled by speed rather than
    // as random offsets.
    sendParticles(effect.type, effect.pos.x, effect.pos.y, effect.pos.z, effect.count, effect.spread.x, effect.spread.y, effect.spread.z, effect.speed)
}
