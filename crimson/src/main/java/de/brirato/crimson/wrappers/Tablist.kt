/*
 * Sends this player one tab list packet built from the given ServerTablist's header and footer.
 */
package de.brirato.crimson.wrappers

import net.minecraft.network.protocol.game.ClientboundTabListPacket
import net.minecraft.server.level.ServerPlayer

fun ServerPlayer.showTablist(tablist: ServerTablist) {
    connection.send(ClientboundTabListPacket(tablist.getHeader(this), tablist.getFooter(this)))
}
