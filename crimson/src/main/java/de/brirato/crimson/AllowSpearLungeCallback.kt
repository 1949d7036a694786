package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer

/**
 * Callback for the server player performing a spear lunge.
 */
fun interface AllowSpearLungeCallback {
    fun onLunge(player: ServerPlayer): Boolean
}
