/*
 * Declares one annotated command, dialog, item and scoreboard, which Crimson registers when the
 * shared server boots, and checks each from a player's side. The checks cover console replies,
 * dialog packets and click routing, item marking and use handling, and scoreboard and tablist
 * packets. The dialog, item and board keep what reaches them in their own fields (clicks, uses and
 * the stored callback) for the tests to read.
 */
package de.brirato.crimson

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import de.brirato.crimson.TestServer.console
import de.brirato.crimson.TestServer.player
import de.brirato.crimson.TestServer.run
import de.brirato.crimson.TestServer.server
import de.brirato.crimson.TestServer.tick
import de.brirato.crimson.wrappers.*
import java.util.Optional
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.StringTag
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket
import net.minecraft.network.protocol.game.ClientboundSetObjectivePacket
import net.minecraft.network.protocol.game.ClientboundSetScorePacket
import net.minecraft.network.protocol.game.ClientboundTabListPacket
import net.minecraft.resources.Identifier
import net.minecraft.server.dialog.*
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.scores.DisplaySlot
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

@CrimsonCommand("wrapperstest_ping", "crimson")
object PingCommand : Command {
    /**
     * Answers "pong" to the caller; the test reaches the command under both its plain name and its
     * crimson: name.
     */
    override fun build(builder: LiteralArgumentBuilder<CommandSourceStack>, context: CommandBuildContext): LiteralArgumentBuilder<CommandSourceStack> =
        builder.executes { it.source.sendSuccess({ Component.literal("pong") }, false); 1 }
}

@CrimsonDialog("probe")
object ProbeDialog : CustomDialog() {
    val clicks = mutableListOf<String>()

    /**
     * Built anew for the player it is shown to, so the title names that player. The Go button
     * carries the payload k = v, and the No button has no action.
     */
    override fun build(id: Identifier, target: ServerPlayer) = ConfirmationDialog(
        CommonDialogData(Component.literal("Probe ${target.scoreboardName}"), Optional.empty(), true, false, DialogAction.CLOSE, listOf(), listOf()),
        ActionButton(CommonButtonData(Component.literal("Go"), 100), createCustomAction("go", CompoundTag().apply { putString("k", "v") })),
        ActionButton(CommonButtonData(Component.literal("No"), 100), Optional.empty()))

    override fun onCustomActionClick(id: String, payload: CompoundTag, player: ServerPlayer) {
        // Records the action id, the payload's k value and the clicking player's name.
        clicks += "$id ${payload.getString("k").get()} ${player.scoreboardName}"
    }
}

@CrimsonItem("probe_wand")
object ProbeWand : ServerItem() {
    var uses = 0

    /**
     * Plain diamonds; the test expects getItem to add the marks that set this item apart.
     */
    override fun createItemStack(amount: Int) = ItemStack(Items.DIAMOND, amount)

    override fun onUse(stack: ItemStack, player: ServerPlayer) { uses++ }
}

@Scoreboard("wrapperstest")
object ProbeBoard : ServerScoreboard(Component.literal("Probe")) {
    /**
     * Holds the callback from the last getLines call, so the test can push new lines later.
     */
    lateinit var later: (List<Component>?) -> Unit

    /**
     * Returns two lines at once and keeps the callback for a later update.
     */
    override fun getLines(player: ServerPlayer, callback: (List<Component>?) -> Unit): List<Component> {
        later = callback
        return listOf(Component.literal("a"), Component.literal("b"))
    }
}

class WrappersTest {
    /**
     * Looks the player up each time; player returns the same joined Carmine.
     */
    private val p get() = player("Carmine")

    @Test
    fun commandAnswersPlainAndNamespaced() {
        assertEquals("pong", console("wrapperstest_ping"))
        assertEquals("pong", console("crimson:wrapperstest_ping"))
    }

    @Test
    fun dialogIsBuiltPerPlayerAndOnlyItsCompoundClicksAreRouted() {
        p.openDialog(ProbeDialog)
        // The id is the namespace, then "dialog_", then the registered name.
        assertEquals("crimson:dialog_probe", ProbeDialog.id.toString())
        val shown = (p.connection.received.last() as ClientboundShowDialogPacket).dialog().value() as ConfirmationDialog
        assertEquals("Probe Carmine", shown.common().title().string)
        run("submit Carmine")
        fun click(id: String, payload: Tag?) = p.connection.handleCustomClickAction(ServerboundCustomClickActionPacket(Identifier.parse(id), Optional.ofNullable(payload)))
        val tag = CompoundTag().apply { putString("k", "x") }
        // Every manual click here carries k = x and must be ignored: a wrong namespace, a wrong
        // dialog, an extra segment, no payload and a non-compound payload. The one expected entry,
        // with v, comes from the submit line above.
        click("other:dialog_probe_dialog_action_go", tag)
        click("crimson:dialog_other_dialog_action_go", tag)
        click("crimson:dialog_probe_extra_dialog_action_go", tag)
        click("crimson:dialog_probe_dialog_action_go", null)
        click("crimson:dialog_probe_dialog_action_go", StringTag("x"))
        assertEquals(listOf("go v Carmine"), ProbeDialog.clicks)
    }

    @Test
    fun itemIsMarkedAndItsUseConsumed() {
        val stack = ProbeWand.getItem(2)
        // getItem marks the stack with custom data "crimson" = "probe_wand" and with a model
        // string that names the item with its namespace.
        assertEquals("probe_wand", stack.get(DataComponents.CUSTOM_DATA)!!.copyTag().getString("crimson").get())
        assertEquals(listOf("crimson:probe_wand"), stack.get(DataComponents.CUSTOM_MODEL_DATA)!!.strings())
        assertTrue(ProbeWand.isItem(stack) && !ProbeWand.isItem(ItemStack(Items.DIAMOND)))
        p.setItemInHand(MAIN_HAND, stack)
        // Using the marked stack is consumed and counted; a plain diamond passes and is not
        // counted, so uses ends at 1.
        assertEquals(InteractionResult.CONSUME, p.connection.handleUseItem(MAIN_HAND))
        p.setItemInHand(MAIN_HAND, ItemStack(Items.DIAMOND))
        assertEquals(InteractionResult.PASS, p.connection.handleUseItem(MAIN_HAND))
        assertEquals(1, ProbeWand.uses)
    }

    @Test
    fun scoreboardIsCreatedShownAndUpdatedOnTheServerThread() {
        val old = server.scoreboard.getObjective("wrapperstest")
        ScoreboardLoader.run()
        val objective = server.scoreboard.getObjective("wrapperstest")!!
        // Running the loader again replaces the objective with a new one and shows it in the
        // sidebar.
        assertTrue(old != null && old !== objective)
        assertSame(objective, server.scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR))

        val received = p.connection.received.apply { clear() }
        fun scores() = received.filterIsInstance<ClientboundSetScorePacket>().map { it.display().get().string to it.score() }
        p.showScoreboard(ProbeBoard)
        // Showing the board removes the objective (method 1) and then adds it again (method 0) for
        // this player.
        assertEquals(listOf(1 to objective, 0 to objective), received.filterIsInstance<ClientboundSetObjectivePacket>().map { it.method() to it.objective() })
        // Lines are scored from the top down: with two lines the first gets 2 and the last gets 1.
        assertEquals(listOf("a" to 2, "b" to 1), scores())
        received.clear()
        ProbeBoard.later(listOf(Component.literal("c")))
        // The callback is called from the test, outside a tick, so nothing is sent until the next
        // server tick.
        assertTrue(received.isEmpty())
        tick(1)
        // The single new line gets score 1.
        assertEquals(listOf("c" to 1), scores())
    }

    @Test
    fun tablistSendsHeaderAndFooter() {
        p.showTablist(object : ServerTablist {
            override fun getHeader(player: ServerPlayer) = Component.literal("Hi ${player.scoreboardName}")
            override fun getFooter(player: ServerPlayer) = Component.literal("Bye")
        })
        // Header and footer are built for this player and sent together in one packet.
        val packet = p.connection.received.last() as ClientboundTabListPacket
        assertEquals("Hi Carmine" to "Bye", packet.header().string to packet.footer().string)
    }
}
