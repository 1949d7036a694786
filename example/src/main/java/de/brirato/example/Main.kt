/*
 * Shows a minimal mod built on Crimson. Initialisation at load hands Crimson the package and
 * namespace. The annotated objects declare an item, a scoreboard and a command. Running the
 * command gives the player a wand and shows them the scoreboard and the tablist, whose lines are
 * built per player at call time.
 */
package de.brirato.example

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import de.brirato.crimson.Crimson
import de.brirato.crimson.wrappers.Command
import de.brirato.crimson.wrappers.CrimsonCommand
import de.brirato.crimson.wrappers.CrimsonItem
import de.brirato.crimson.wrappers.Scoreboard
import de.brirato.crimson.wrappers.ServerItem
import de.brirato.crimson.wrappers.ServerScoreboard
import de.brirato.crimson.wrappers.ServerTablist
import de.brirato.crimson.wrappers.showScoreboard
import de.brirato.crimson.wrappers.showTablist
import net.fabricmc.api.ModInitializer
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class Main : ModInitializer {
    // Crimson finds the annotated objects below under this package; "example" is the namespace.
    override fun onInitialize() = Crimson.init("de.brirato.example", "example")
}

@CrimsonItem("wand")
object Wand : ServerItem() {
    /**
     * The wand is backed by a plain vanilla diamond stack of the requested count.
     */
    override fun createItemStack(amount: Int) = ItemStack(Items.DIAMOND, amount)

    override fun onUse(stack: ItemStack, player: ServerPlayer) {
        player.sendSystemMessage(Component.literal("The wand sparkles."))
    }
}

@Scoreboard("example")
object ExampleScoreboard : ServerScoreboard(Component.literal("Example")) {
    /**
     * Lines are rebuilt on each call from the viewing player and the current online player count.
     */
    override fun getLines(player: ServerPlayer, callback: (List<Component>?) -> Unit) =
        listOf(Component.literal("Player: ${player.scoreboardName}"), Component.literal("Online: ${Crimson.server.playerList.players.size}"))
}

/**
 * Not annotated; in this code it reaches a player only by being passed to showTablist in the
 * command below.
 */
object ExampleTablist : ServerTablist {
    override fun getHeader(player: ServerPlayer) = Component.literal("Welcome, ${player.scoreboardName}!")

    override fun getFooter(player: ServerPlayer) = Component.literal("Made with Crimson")
}

@CrimsonCommand("example", "example")
object ExampleCommand : Command {
    /**
     * The action sits on the bare literal, with no arguments. playerOrException throws for a
     * source without a player, so a console call fails before anything is given.
     */
    override fun build(builder: LiteralArgumentBuilder<CommandSourceStack>, context: CommandBuildContext): LiteralArgumentBuilder<CommandSourceStack> =
        builder.executes { ctx ->
            val player = ctx.source.playerOrException
            player.inventory.add(Wand.getItem())
            // Sends the changed inventory to the client at once, so the wand shows up without
            // waiting for a later sync.
            player.containerMenu.broadcastChanges()
            player.showScoreboard(ExampleScoreboard)
            player.showTablist(ExampleTablist)
            // A non-zero count reports success to Brigadier.
            1
        }
}
