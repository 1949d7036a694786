/*
 * Single-method interface, implementable as a lambda, taking a player and a Float and returning a
 * Boolean.
 */
package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer

fun interface HungerExhaustionCallback {
    fun onExhaustion(player: ServerPlayer, exhaustion: Float): Boolean
}
