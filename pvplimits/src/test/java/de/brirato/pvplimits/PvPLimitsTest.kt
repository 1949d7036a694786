/*
 * Runs the PvP Limits mod end to end on the shared TestServer. It covers writing and reloading the
 * default config, the reload command's permission check, the config dialog and its save path, the
 * mace and spear damage caps, and the lunge cooldown. All tests share one server, one config file
 * and players by name, so a test that changes a setting sets it back at its end. A failing
 * assertion skips that reset, and the changed value then leaks into later tests.
 */
package de.brirato.pvplimits

import de.brirato.crimson.Crimson
import de.brirato.pvplimits.TestServer.chat
import de.brirato.pvplimits.TestServer.console
import de.brirato.pvplimits.TestServer.player
import de.brirato.pvplimits.TestServer.run
import de.brirato.pvplimits.TestServer.server
import de.brirato.pvplimits.TestServer.tick
import java.io.File
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.TextColor
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket
import net.minecraft.server.dialog.ConfirmationDialog
import net.minecraft.server.dialog.input.BooleanInput
import net.minecraft.server.dialog.input.TextInput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PvPLimitsTest {
    /**
     * A path relative to the working directory; TestServer reads firstConfig from this same file
     * and deletes its folder before boot.
     */
    private val file = File("config/pvplimits.toml")

    /**
     * Takes the newest dialog packet sent to that player and casts its dialog to
     * ConfirmationDialog. It throws if no dialog was sent or the dialog is another kind.
     */
    private fun lastDialog(name: String) = player(name).connection.received.filterIsInstance<ClientboundShowDialogPacket>().last().dialog().value() as ConfirmationDialog

    @Test
    fun startWritesTheDefaultConfigAndKeepsAnEditedOne() {
        assertEquals("pvplimits", Crimson.namespace)
        // The resource is the bundled default file, so this proves the first boot wrote exactly
        // the defaults.
        assertEquals(javaClass.getResource("/pvplimits.toml")!!.readText(), TestServer.firstConfig)
        val original = file.readText()
        // Changes the default 15.0 spear cap to 9.0 on disk, so reload must read the file again.
        // The original text is then written back and reloaded, so later tests see 15.0.
        file.writeText(original.replace("max_spear_damage = 15.0", "max_spear_damage = 9.0"))
        PvPLimitsConfig.reload()
        assertEquals(9.0, PvPLimitsConfig.get<Number>("general.max_spear_damage"))
        file.writeText(original)
        PvPLimitsConfig.reload()
    }

    @Test
    fun reloadShowsTheConfigToAdminsOnly() {
        // Touching server boots the shared instance if no earlier test has.
        server
        // console runs with owner permission, so reload answers with the dumped config, starting
        // at its general table.
        assertTrue(console("pvplimits reload").startsWith("Config reloaded:\ngeneral {"))
        val bob = player("Bob")
        run("as Bob pvplimits reload")
        // Bob has no op, so the reload literal is unusable for him. The dispatcher finds no usable
        // child after pvplimits and reports the leftover word as an incorrect argument.
        assertTrue(chat(bob).last().content().string.startsWith("Incorrect argument"))
        // The namespaced pvplimits:pvplimits literal reaches the same command.
        assertTrue(console("pvplimits:pvplimits reload").contains("max_mace_damage = 20.0"))
    }

    @Test
    fun configOpensTheDialogWithTheCurrentValues() {
        server
        player("Alex", op = true)
        run("as Alex pvplimits config")
        val dialog = lastDialog("Alex")
        assertEquals("PvP Limits Config", dialog.common().title().string)
        // Text inputs give their initial string, and every other input is cast to BooleanInput for
        // its initial flag.
        val values = dialog.common().inputs().map { (it.control() as? TextInput)?.initial ?: (it.control() as BooleanInput).initial }
        // Pairs each enabled flag with its number: mace 20.0, spear 15.0 and lunge cooldown 3.0
        // seconds, matching the default config.
        assertEquals(listOf(true, "20.0", true, "15.0", true, "3.0"), values)
        // A console source has no player to show a dialog to, so the command answers with an error
        // instead.
        assertTrue(console("pvplimits config").contains("player is required"))
    }

    @Test
    fun saveStoresValidValuesAndAnswersBadNumbersInRed() {
        val alex = player("Alex", op = true)
        run("as Alex pvplimits config")
        // One submission mixes a valid number, a bad number and a boolean. The bad field is
        // refused on its own, and the other two are still saved.
        run("submit Alex max_mace_damage=12 lunge_cooldown_seconds=abc spear_limit_enabled=false")
        val answers = chat(alex).takeLast(2)
        assertEquals("abc is not a valid number.", answers[0].content().string)
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), answers[0].content().style.color)
        assertEquals("New config saved.", answers[1].content().string)
        assertTrue(file.readText().contains("max_mace_damage = 12.0"))
        assertEquals(false, PvPLimitsConfig.get<Boolean>("general.spear_limit_enabled"))
        // abc was refused, so the lunge cooldown keeps its earlier 3.0.
        assertEquals(3.0, PvPLimitsConfig.get<Number>("general.lunge_cooldown_seconds").toDouble())

        player("Bob")
        run("as Alex pvplimits config")
        // Bob, who has no op, gets a copy of Alex's dialog packet and submits it. The mace cap
        // must stay at 12, so a submission from that player is not applied.
        server.playerList.getPlayerByName("Bob")!!.connection.received.add(alex.connection.received.last())
        run("submit Bob max_mace_damage=1")
        assertEquals(12.0f, PvPLimitsConfig.get<Number>("general.max_mace_damage").toFloat())
        // Restores the two defaults changed above for the tests that follow.
        PvPLimitsConfig.set("general.max_mace_damage", 20.0)
        PvPLimitsConfig.set("general.spear_limit_enabled", true)
    }

    /**
     * Resets Bob to full health and has Alex fall by the given amount with the item in hand before
     * hitting Bob. It returns the health Bob lost.
     */
    private fun hit(item: String, fall: Double): Float {
        val bob = player("Bob")
        bob.health = 20f
        run("hold Alex $item")
        run("fall Alex $fall")
        run("attack Alex Bob")
        return 20f - bob.health
    }

    @Test
    fun maceDamageIsClampedToItsMaximum() {
        player("Alex", op = true)
        PvPLimitsConfig.set("general.max_mace_damage", 10.0)
        // Uncapped, a 3.5 fall makes the mace deal 19 (the disabled case below), so the cap cuts
        // it to 10. With no fall it deals 6, which is under the cap and left alone.
        assertEquals(10f, hit("minecraft:mace", 3.5))
        assertEquals(6f, hit("minecraft:mace", 0.0))
        PvPLimitsConfig.set("general.mace_limit_enabled", false)
        assertEquals(19f, hit("minecraft:mace", 3.5))
        PvPLimitsConfig.set("general.mace_limit_enabled", true)
        PvPLimitsConfig.set("general.max_mace_damage", 20.0)
    }

    @Test
    fun spearDamageIsClampedToItsMaximum() {
        player("Alex", op = true)
        PvPLimitsConfig.set("general.max_spear_damage", 3.0)
        // The spear deals 4 uncapped (below) and is cut to 3. The sword's 7 stays above the cap
        // untouched, so the spear cap leaves the sword alone.
        assertEquals(3f, hit("minecraft:iron_spear", 0.0))
        assertEquals(7f, hit("minecraft:diamond_sword", 0.0))
        PvPLimitsConfig.set("general.spear_limit_enabled", false)
        assertEquals(4f, hit("minecraft:iron_spear", 0.0))
        PvPLimitsConfig.set("general.spear_limit_enabled", true)
        PvPLimitsConfig.set("general.max_spear_damage", 15.0)
    }

    @Test
    fun lungeHasACooldown() {
        val carl = player("Carl")
        run("hold Carl minecraft:iron_spear")
        PvPLimitsConfig.set("general.lunge_cooldown_seconds", 1.0)
        // A lunge counts as allowed only if Carl's position changed, so a refused lunge leaves him
        // in place.
        fun lunges(): Boolean = carl.position().let { before -> run("lunge Carl"); carl.position() != before }
        assertTrue(lunges())
        assertTrue(!lunges())
        // The refusal arrives as an overlay message. With a 1 s cooldown, the remaining time
        // rounds to 0.x or 1.x.
        assertTrue(chat(carl).last().let { it.overlay() && it.content().string.matches(Regex("Cooldown: [01]\\.\\ds")) })
        // A 1 s cooldown clears after 20 ticks, so 25 ticks lets the next lunge through.
        tick(25)
        assertTrue(lunges())
        PvPLimitsConfig.set("general.lunge_cooldown_enabled", false)
        // While the cooldown is disabled, two lunges in a row both move Carl.
        assertTrue(lunges() && lunges())
        PvPLimitsConfig.set("general.lunge_cooldown_enabled", true)
        PvPLimitsConfig.set("general.lunge_cooldown_seconds", 3.0)
    }
}
