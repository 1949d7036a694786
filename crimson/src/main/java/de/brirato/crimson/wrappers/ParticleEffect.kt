/*
 * Immutable value grouping a particle type, position, count, spread and speed.
 */
package de.brirato.crimson.wrappers

import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.world.phys.Vec3

data class ParticleEffect(
    val type: SimpleParticleType,
    val pos: Vec3,
    val count: Int,
    val spread: Vec3,
    val speed: Double
)
