package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/**
 * Callback for the server player performing a mace smash on a target.
 */
fun interface AllowMaceSmashCallback {
    fun onSmash(player: ServerPlayer, target: Entity): Boolean
}
