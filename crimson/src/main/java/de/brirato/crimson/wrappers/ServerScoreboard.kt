/*
 * Base for sidebar scoreboards; ScoreboardLoader uses header as the objective's title.
 */
package de.brirato.crimson.wrappers

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

abstract class ServerScoreboard(val header: Component) {
    abstract fun getLines(player: ServerPlayer, callback: (List<Component>?) -> Unit): List<Component>?
}
