/*
 * Supplies per-player tab list header and footer text for showTablist.
 */
package de.brirato.crimson.wrappers

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

interface ServerTablist {
    fun getHeader(player: ServerPlayer): Component

    fun getFooter(player: ServerPlayer): Component
}
