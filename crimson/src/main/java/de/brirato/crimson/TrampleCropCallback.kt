/*
 * Single-method interface, implementable as a lambda, taking an entity and block position and
 * returning a Boolean.
 */
package de.brirato.crimson

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity

fun interface TrampleCropCallback {
    fun onTrample(entity: Entity, position: BlockPos): Boolean
}
