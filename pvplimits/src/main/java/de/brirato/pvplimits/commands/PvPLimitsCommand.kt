/*
 * Defines the admin-only pvplimits command with two subcommands: reload rereads the config and
 * echoes it to the sender, and config opens a settings dialog for the calling player. The object
 * holds no state, and build attaches both subcommands to the root builder that is passed in.
 */
package de.brirato.pvplimits.commands

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import de.brirato.crimson.wrappers.Command
import de.brirato.crimson.wrappers.CrimsonCommand
import de.brirato.crimson.wrappers.openDialog
import de.brirato.pvplimits.ConfigDialog
import de.brirato.pvplimits.PvPLimitsConfig
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.server.permissions.Permission
import net.minecraft.server.permissions.PermissionLevel

@CrimsonCommand("pvplimits", "pvplimits")
object PvPLimitsCommand : Command {
    /**
     * Admin-only. Reads the file again and shows the resulting config only to the sender.
     */
    fun reloadCommand(): LiteralArgumentBuilder<CommandSourceStack>? {
        return Commands.literal("reload")
            .requires { source ->
                source.permissions().hasPermission(Permission.HasCommandLevel(PermissionLevel.ADMINS))
            }
            .executes { ctx ->
                PvPLimitsConfig.reload()
                // false keeps this message from being broadcast to other operators.
                ctx.source.sendSuccess({ Component.literal("Config reloaded:\n" + PvPLimitsConfig.prettyPrintConfig()) },
                    false)
                // Returning 1 reports success to Brigadier.
                1
            }
    }

    /**
     * Uses the same admin permission check as reload, so both subcommands need the same level.
     */
    fun configCommand(): LiteralArgumentBuilder<CommandSourceStack>? {
        return Commands.literal("config")
            .requires { source ->
                source.permissions().hasPermission(Permission.HasCommandLevel(PermissionLevel.ADMINS))
            }
            .executes { ctx ->
                val player = ctx.source.playerOrException
                // playerOrException throws when the sender is not a player, such as the console,
                // so the dialog opens only for a player who runs the command.
                player.openDialog(ConfigDialog)
                1
            }
    }

    /**
     * Both subcommands are attached under the root literal.
     */
    override fun build(builder: LiteralArgumentBuilder<CommandSourceStack>, context: CommandBuildContext): LiteralArgumentBuilder<CommandSourceStack> {
        // Order of the then calls only affects node order, not behaviour.
        return builder
            .then(reloadCommand())
            .then(configCommand())
    }
}
