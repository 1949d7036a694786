/*
 * Holds the one server per test JVM and the helpers that tests use to drive it: ticking, joining
 * players by name, running test lines and console commands, and reading chat packets. The server
 * boots on first access, so any helper that touches it starts it when needed.
 */
package de.brirato.crimson

import java.io.File
import java.nio.file.Path
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.permissions.PermissionLevel
import net.minecraft.server.permissions.PermissionSet

/** One stand-in server per test JVM with Crimson initialised on this package, started from a clean folder. */
object TestServer {
    /**
     * Old config and world folders are deleted before Crimson.init and the boot, so each run
     * starts from a fresh world.
     */
    val server: MinecraftServer by lazy {
        File("config").deleteRecursively()
        File("world").deleteRecursively()
        Crimson.init("de.brirato.crimson", "crimson")
        net.minecraft.server.Main.boot(Path.of(""))
    }

    fun run(line: String) = net.minecraft.server.Main.run(server, line)

    fun tick(n: Int) = repeat(n) { server.tickServer() }

    /**
     * Returns the already-joined player of that name if there is one, so repeated calls share one
     * player.
     */
    fun player(name: String, op: Boolean = false): ServerPlayer =
        server.playerList.getPlayerByName(name) ?: run("join $name${if (op) " op" else ""}").let { server.playerList.getPlayerByName(name)!! }

    /** Runs a command from the console and returns what it answered. */
    fun console(command: String): String {
        val out = StringBuilder()
        // The console source has owner permissions, and every feedback line is appended to out.
        server.commands.performPrefixedCommand(CommandSourceStack(server, null, PermissionSet(PermissionLevel.OWNERS)) { out.append(it.string) }, command)
        return out.toString()
    }

    fun chat(player: ServerPlayer): List<ClientboundSystemChatPacket> = player.connection.received.filterIsInstance<ClientboundSystemChatPacket>()
}
