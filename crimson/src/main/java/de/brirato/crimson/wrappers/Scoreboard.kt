/*
 * Shows a ServerScoreboard on a player's sidebar through raw packets, resetting the objective and
 * sending each line as a score entry. Lines that getLines returns are sent at once, and lines
 * passed later to its callback are resent on the server thread.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.numbers.BlankFormat
import net.minecraft.network.protocol.game.ClientboundSetDisplayObjectivePacket
import net.minecraft.network.protocol.game.ClientboundSetObjectivePacket
import net.minecraft.network.protocol.game.ClientboundSetScorePacket
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.Objective
import java.util.Optional

/**
 * Each scoreboard needs an objective stored here before it is shown.
 */
internal val objectives = hashMapOf<ServerScoreboard, Objective>()

fun ServerPlayer.showScoreboard(scoreboard: ServerScoreboard) {
    // Throws if the scoreboard has no stored objective.
    val objective = objectives[scoreboard]!!
    refreshObjective(this, objective)

    // A null result sends nothing yet, while a null passed to the callback is sent as an empty
    // list.
    val lines = scoreboard.getLines(this) { newLines ->
        Crimson.server.execute {
            refreshObjective(this@showScoreboard, objective)
            sendLines(this@showScoreboard, objective, newLines ?: emptyList())
        }
    }

    if (lines != null) {
        sendLines(this@showScoreboard, objective, lines)
    }
}

private fun refreshObjective(player: ServerPlayer, objective: Objective) {
    // Removing and then adding the objective again clears old entries before the new lines are
    // sent.
    val removePacket = ClientboundSetObjectivePacket(objective, ClientboundSetObjectivePacket.METHOD_REMOVE)
    player.connection.send(removePacket)

    val createPacket = ClientboundSetObjectivePacket(objective, ClientboundSetObjectivePacket.METHOD_ADD)
    player.connection.send(createPacket)

    val displayPacket = ClientboundSetDisplayObjectivePacket(DisplaySlot.SIDEBAR, objective)
    player.connection.send(displayPacket)
}

private fun sendLines(player: ServerPlayer, objective: Objective, lines: List<Component>) {
    lines.forEachIndexed { index, text ->
        val id = "§${index.toString(16).chunked(1).joinToString("§")}"
        // Scores count down, so three lines get 3, 2 and 1 and keep their list order; BlankFormat
        // hides the number.
        val setScorePacket = ClientboundSetScorePacket(
            id, objective.name, lines.size - index,
            Optional.of(text),
            Optional.of(BlankFormat.INSTANCE)
        )
        player.connection.send(setScorePacket)
    }
}
