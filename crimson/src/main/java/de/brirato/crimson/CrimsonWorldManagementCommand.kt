/*
 * Builds a Brigadier command tree under the literal "world" whose subcommands teleport to, load,
 * unload, create and delete worlds named by an identifier, and set or clear a forced spawn on the
 * player's current world. Each subcommand has its own builder function, and build() attaches them
 * all under one root. The suggestion lists and the pre-checks both read world lists from extension
 * functions on Crimson.server. An id therefore reaches loadWorld, unloadWorld or deleteWorld only
 * after it passes a check against the matching list. Failures go through sendFailure, and success
 * messages go through sendSuccess without being broadcast to operators.
 */
package de.brirato.crimson

import com.mojang.brigadier.builder.LiteralArgumentBuilder

import de.brirato.crimson.extensions.deleteWorld
import de.brirato.crimson.extensions.getAvailableWorlds
import de.brirato.crimson.extensions.forcedSpawnLocation
import de.brirato.crimson.extensions.fullPosition
import de.brirato.crimson.extensions.getLoadedWorlds
import de.brirato.crimson.extensions.getUnloadedWorlds
import de.brirato.crimson.extensions.loadWorld
import de.brirato.crimson.extensions.unloadWorld

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands.argument
import net.minecraft.commands.Commands.literal
import net.minecraft.commands.arguments.IdentifierArgument
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey

/**
 * Holds no state, and each builder function returns a new builder, so build() can be called again
 * to make a fresh tree.
 */
object CrimsonWorldManagementCommand {

    /**
     * Teleports the executing player into a dimension that is already loaded; it never loads one
     * on demand.
     */
    fun tp(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("tp")
            .then(
                argument("id", IdentifierArgument.id())
                    .suggests { _, builder ->
                        for (id in Crimson.server.getLoadedWorlds()) {
                            // Suggests an id when the typed text is a prefix of either the full id
                            // or only its path, so typing "lob" offers "crimson:lobby"; the full
                            // id is always what gets inserted.
                            if (id.toString().startsWith(builder.remaining)) builder.suggest(id.toString())
                            else if (id.path.startsWith(builder.remaining)) builder.suggest(id.toString())
                        }
                        // Completes the suggestions the loop collected; if nothing matched, no
                        // suggestions are shown.
                        builder.buildFuture()
                    }
                    .executes {
                        val id = IdentifierArgument.getId(it, "id")
                        // Throws a command exception, which Brigadier reports to the sender, when
                        // the source is not a player, such as the console.
                        val player = it.source.playerOrException
                        val server = it.source.server
                        // Wraps the identifier as a dimension key, which is the form getLevel
                        // looks up.
                        val levelKey = ResourceKey.create(
                            Registries.DIMENSION,
                            id
                        )
                        // A null level means no loaded dimension has this key, so the command ends
                        // with result 0 and does not teleport.
                        val level = server.getLevel(levelKey) ?: run {
                            it.source.sendFailure(
                                Component.literal("World not loaded: $id")
                            )
                            return@executes 0
                        }

                        // Teleport player near the world origin at a fixed height
                        player.teleportTo(
                            level,
                            0.5, 100.0, 0.5,
                            emptySet(),
                            player.yRot,
                            player.xRot,
                            false
                        )

                        // The false flag keeps the success message from being broadcast to other
                        // operators.
                        it.source.sendSuccess(
                            { Component.literal("Teleported to $id") },
                            false
                        )
                        1
                    }
            )
    }

    fun load(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("load")
            .then(
                argument("id", IdentifierArgument.id())
                    .suggests { _, builder ->
                        for (id in Crimson.server.getUnloadedWorlds()) {
                            // Uses the same prefix matching as tp, but over worlds that exist and
                            // are not loaded.
                            if (id.toString().startsWith(builder.remaining)) builder.suggest(id.toString())
                            else if (id.path.startsWith(builder.remaining)) builder.suggest(id.toString())
                        }
                        builder.buildFuture()
                    }
                    .executes { ctx ->
                        val id = IdentifierArgument.getId(ctx, "id")
                        // Rejects both unknown ids and ids that are already loaded, because only
                        // unloaded worlds are in this list.
                        if (id !in Crimson.server.getUnloadedWorlds()) {
                            ctx.source.sendFailure(Component.literal("World does not exist."))
                            return@executes 1
                        }

                        // Reached only for an id that was found among the unloaded worlds.
                        Crimson.server.loadWorld(id)

                        ctx.source.sendSuccess(
                            { Component.literal("Loaded: $id") },
                            false
                        )

                        1
                    }
            )
    }

    fun unload(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("unload")
            .then(
                argument("id", IdentifierArgument.id())
                    .suggests { _, builder ->
                        for (id in Crimson.server.getLoadedWorlds()) {
                            if (id.toString().startsWith(builder.remaining)) builder.suggest(id.toString())
                            else if (id.path.startsWith(builder.remaining)) builder.suggest(id.toString())
                        }
                        builder.buildFuture()
                    }
                    .executes { ctx ->
                        val id = IdentifierArgument.getId(ctx, "id")
                        val server = ctx.source.server

                        // Only loaded worlds pass this check; the failure still returns 1, as the
                        // other pre-checks in load, create and delete do.
                        if (id !in server.getLoadedWorlds()) {
                            ctx.source.sendFailure(Component.literal("Dimension not loaded: $id"))
                            return@executes 1
                        }

                        server.unloadWorld(id)

                        ctx.source.sendSuccess(
                            { Component.literal("Unloaded world: $id") },
                            false
                        )

                        1
                    }
            )
    }

    fun create(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("create").then(
            argument("id", IdentifierArgument.id())
                .executes {
                    val id = IdentifierArgument.getId(it, "id")
                    // Refuses an id that is already among the available worlds, so create never
                    // reloads an existing world under that name.
                    if (id in Crimson.server.getAvailableWorlds()) {
                        it.source.sendFailure(Component.literal("That ID is already taken."))
                        return@executes 1
                    }

                    // Makes the same call that load uses; here the id is known not to be among the
                    // available worlds.
                    Crimson.server.loadWorld(id)

                    it.source.sendSuccess({Component.literal("Created & loaded: $id")}, false)

                    1
                }
        )
    }

    fun delete(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("delete").then(
            argument("id", IdentifierArgument.id())
                .suggests { _, builder ->
                    for (id in Crimson.server.getAvailableWorlds()) {
                        if (id.toString().startsWith(builder.remaining)) builder.suggest(id.toString())
                        else if (id.path.startsWith(builder.remaining)) builder.suggest(id.toString())
                    }
                    builder.buildFuture()
                }
                .executes {
                    val id = IdentifierArgument.getId(it, "id")
                    // Any available world may be deleted, loaded or not, except the overworld,
                    // which is checked below.
                    if (id !in Crimson.server.getAvailableWorlds()) {
                        it.source.sendFailure(Component.literal("That world does not exist."))
                        return@executes 1
                    }

                    val server = Crimson.server
                    // Compares the id with the identifier of the server's overworld dimension, so
                    // this command can never remove the main world.
                    val overworld = server.overworld().dimension().identifier()
                    if (id == overworld) {
                        it.source.sendFailure(Component.literal("You may not delete the overworld."))
                        return@executes 1
                    }

                    Crimson.server.deleteWorld(id)

                    it.source.sendSuccess({Component.literal("Deleted: $id")}, false)

                    1
                }
        )
    }

    fun setSpawn(): LiteralArgumentBuilder<CommandSourceStack> {
        return literal("spawnpoint").then(
            literal("set").executes {
                // source.player is null for non-player sources such as the console or a command
                // block, so those sources are refused.
                if (it.source.player == null) {
                    it.source.sendFailure(Component.literal("Only players may do this."))
                    return@executes 1
                }

                val p = it.source.player!!
                val world = p.level()
                // Uses the rounded form of the player's full position as the stored spawn.
                val loc = p.fullPosition.rounded


                // Applies to the world the player is standing in, since there is no world
                // argument; to set a spawn for another world, the player must be in it. The
                // message then reads the stored value back.
                world.forcedSpawnLocation = loc
                it.source.sendSuccess({Component.literal("Set forced world spawnpoint to ${world.forcedSpawnLocation}.")}, false)

                1
            }
        ).then(
            literal("remove").executes {
                if (it.source.player == null) {
                    it.source.sendFailure(Component.literal("Only players may do this."))
                    return@executes 1
                }

                val p = it.source.player!!
                val world = p.level()

                // Setting null clears the forced spawn of the player's current world only.
                world.forcedSpawnLocation = null

                it.source.sendSuccess({Component.literal("Forced world spawnpoint removed.")}, false)

                1
            }
        )
    }

    fun build(): LiteralArgumentBuilder<CommandSourceStack> {
        // Attaches all subcommands under "world", giving commands such as /world tp crimson:lobby;
        // the returned builder still has to be registered with a dispatcher.
        return literal("world").then(load()).then(tp()).then(unload()).then(create()).then(delete()).then(setSpawn())
    }
}
