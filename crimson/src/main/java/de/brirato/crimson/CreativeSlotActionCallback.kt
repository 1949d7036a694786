/*
 * Single-method interface, so a lambda can receive a player's creative-mode slot packet.
 */
package de.brirato.crimson

import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket
import net.minecraft.server.level.ServerPlayer

/**
 * Callback for creative mode slot actions.
 */
fun interface CreativeSlotActionCallback {
    /**
     * Returns nothing, so a handler cannot send a result back through this call.
     */
    fun onAction(player: ServerPlayer, packet: ServerboundSetCreativeModeSlotPacket)
}
