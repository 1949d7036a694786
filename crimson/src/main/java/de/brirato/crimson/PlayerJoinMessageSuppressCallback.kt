/*
 * Single-method interface, implementable as a lambda, taking a server player and returning a
 * Boolean.
 */
package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer

fun interface PlayerJoinMessageSuppressCallback {
    fun onJoin(player: ServerPlayer): Boolean
}
