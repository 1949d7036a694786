/*
 * Exercises each mixin-backed event in CrimsonEvents on a running TestServer, driving it with run
 * commands and checking health, blocks, chat or printed output. One listener per event is
 * registered once for the whole class; each reads the shared switched set to decide whether to
 * veto, block or alter, and records calls in seen only while active. BeforeEach and AfterEach
 * toggle recording and empty both collections, so each test starts with every listener inert. Each
 * test places its players at a different x.
 */
package de.brirato.crimson

import de.brirato.crimson.CrimsonEvents as E
import de.brirato.crimson.TestServer.chat
import de.brirato.crimson.TestServer.player
import de.brirato.crimson.TestServer.run
import de.brirato.crimson.TestServer.server
import de.brirato.crimson.TestServer.tick
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.dedicated.Settings
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The events fired by Crimson's mixins; each listener is inert unless its test switches it on. */
class EventsTest {
    companion object {
        /** Events whose listener vetoes, blocks or changes the damage. */
        val switched = mutableSetOf<Event<*>>()
        /**
         * Each event maps to the values its listener recorded, in call order.
         */
        val seen = mutableMapOf<Event<*>, MutableList<Any>>()
        /**
         * Calls outside a test, such as during server start, leave seen untouched because saw
         * checks this flag.
         */
        var active = false

        /**
         * The list is created on first use, so seen[event] stays null until the event fires during
         * a test.
         */
        fun Event<*>.saw(what: Any) { if (active) seen.getOrPut(this) { mutableListOf() } += what }

        @BeforeAll
        @JvmStatic
        fun listen() {
            // Reading server forces the TestServer to start before any listener is registered.
            server
            E.ALLOW_BLOCK_PLACE.register { _, _ -> E.ALLOW_BLOCK_PLACE !in switched }
            E.ALLOW_TRAMPLE_CROPS.register { _, _ -> E.ALLOW_TRAMPLE_CROPS !in switched }
            E.ALLOW_ATTACK.register { p -> E.ALLOW_ATTACK.saw(p.scoreboardName); E.ALLOW_ATTACK !in switched }
            // With both switched on they apply in registration order: a 7 hit is halved to 3.5,
            // then raised by 2 to 5.5.
            E.MODIFY_DAMAGE.register { _, amount, _, _ -> if (E.MODIFY_DAMAGE in switched) amount / 2 else amount }
            E.MODIFY_DAMAGE.register { _, amount, _, _ -> if (E.MODIFY_DAMAGE in switched) amount + 2 else amount }
            E.ALLOW_MACE_SMASH.register { _, _ -> E.ALLOW_MACE_SMASH !in switched }
            E.ALLOW_SPEAR_LUNGE.register { E.ALLOW_SPEAR_LUNGE !in switched }
            // The item is read back from the player's inventory at the packet's slot, so the entry
            // shows the state after the server applied the packet.
            E.CREATIVE_SLOT_ACTION.register { p, packet -> E.CREATIVE_SLOT_ACTION.saw(p.inventory.getItem(packet.slotNum().toInt()).toString()) }
            E.OVERRIDE_SERVER_PROPERTIES.register { if (E.OVERRIDE_SERVER_PROPERTIES in switched) it.setProperty("motd", "Crimson") }
            E.ALLOW_EXHAUSTION.register { _, _ -> E.ALLOW_EXHAUSTION !in switched }
            E.ALLOW_NATURAL_REGENERATION.register { _, _ -> E.ALLOW_NATURAL_REGENERATION !in switched }
            // Every join is blocked except Jay's, so one switch shows both outcomes.
            E.BLOCK_PLAYER_JOIN_MESSAGE.register { p -> E.BLOCK_PLAYER_JOIN_MESSAGE in switched && p.scoreboardName != "Jay" }
            E.BLOCK_PLAYER_DISCONNECT_MESSAGE.register { E.BLOCK_PLAYER_DISCONNECT_MESSAGE in switched }
            E.PLAYER_PICKUP_ITEM.register { p, item -> E.PLAYER_PICKUP_ITEM.saw(p.scoreboardName to item) }
            E.INVENTORY_CLICK.register { p, slot, button -> E.INVENTORY_CLICK.saw("${p.scoreboardName} $slot $button") }
            E.PLAYER_DROP_ITEM.register { p, stack -> E.PLAYER_DROP_ITEM.saw("${p.scoreboardName} $stack") }
        }
    }

    @BeforeEach
    fun on() { active = true }

    @AfterEach
    fun off() { active = false; switched.clear(); seen.clear() }

    /** A player alone at x, with full health. */
    private fun at(name: String, x: Double) = player(name).apply { setPos(x, 64.0, 600.0); health = 20f }

    /**
     * Both System.out and System.err go to one buffer while block runs and are restored in
     * finally, even if block throws.
     */
    private fun printed(block: () -> Unit): String {
        val buffer = ByteArrayOutputStream()
        val (out, err) = System.out to System.err
        PrintStream(buffer, true).let { System.setOut(it); System.setErr(it) }
        try { block() } finally { System.setOut(out); System.setErr(err) }
        return buffer.toString().trim()
    }

    private fun out(line: String) = printed { run(line) }

    @Test
    fun vetoedBlockPlaceFailsAndPutsNoBlock() {
        at("Pia", 610.0)
        run("hold Pia minecraft:stone 2")
        switched += E.ALLOW_BLOCK_PLACE
        assertEquals("Pia place: FAIL, block minecraft:air", out("place Pia 610 70 0"))
        switched.clear()
        assertEquals("Pia place: SUCCESS, block minecraft:stone", out("place Pia 610 70 0"))
    }

    @Test
    fun vetoedLandingOnFarmlandDoesNothing() {
        val fay = at("Fay", 620.0)
        run("fall Fay 3")
        switched += E.ALLOW_TRAMPLE_CROPS
        assertEquals("block below Fay: minecraft:farmland", out("land Fay 3"))
        // The vetoed landing keeps the farmland and the fall distance of 3.
        assertEquals(3.0, fay.fallDistance)
        switched.clear()
        assertEquals("block below Fay: minecraft:dirt", out("land Fay 3"))
    }

    @Test
    fun meleeIsAskedPerPacketAndStabsPerTickButNotForSpectators() {
        val abe = at("Abe", 631.0).also { at("Ava", 630.0) }
        switched += E.ALLOW_ATTACK
        run("attack Ava Abe")
        run("stab Ava")
        switched.clear()
        // Still in the same tick as the vetoed stab and with the veto lifted, this stab leaves
        // health at 20.
        run("stab Ava")
        assertEquals(20f, abe.health)
        run("attack Ava Abe")
        tick(1)
        run("stab Ava")
        assertEquals(18f, abe.health)
        // With the veto back on, the spectator stab still lowers health from 18 to 17 and adds no
        // fifth entry, so the listener is not consulted for spectators.
        switched += E.ALLOW_ATTACK
        run("mode Ava spectator")
        tick(1)
        run("stab Ava")
        assertEquals(17f, abe.health)
        assertEquals(List(4) { "Ava" }, seen[E.ALLOW_ATTACK])
    }

    @Test
    fun damageListenersRunInOrderOnAnyLivingEntity() {
        val dot = at("Dot", 641.0)
        val dan = at("Dan", 640.0)
        run("hold Dan minecraft:diamond_sword")
        switched += E.MODIFY_DAMAGE
        run("attack Dan Dot")
        // 20 - (7 / 2 + 2) = 14.5: the diamond sword's 7 is halved by the first listener, then
        // raised by 2 by the second.
        assertEquals(20 - (7 / 2f + 2), dot.health)
        // A non-player LivingEntity hit for 7 through hurtServer must end at the same health, so
        // MODIFY_DAMAGE applies beyond players.
        val mob = object : LivingEntity(dan.level()) {}
        mob.hurtServer(dan.level(), DamageSource(dan, dan), 7f)
        assertEquals(dot.health, mob.health)
    }

    @Test
    fun vetoedMaceSmashHasNoFallBonusAndKeepsTheFall() {
        val mo = at("Mo", 651.0)
        val max = at("Max", 650.0)
        run("hold Max minecraft:mace")
        run("fall Max 2")
        switched += E.ALLOW_MACE_SMASH
        // Vetoed, the mace deals only 6 and Max keeps a fall distance of 2; allowed, the same hit
        // deals 6 plus 8 more and resets the fall, leaving 20 - 6 - 6 - 8 = 0.
        run("attack Max Mo")
        assertEquals(20f - 6, mo.health)
        assertEquals(2.0, max.fallDistance)
        switched.clear()
        run("attack Max Mo")
        assertEquals(20f - 6 - 6 - 8, mo.health)
        assertEquals(0.0, max.fallDistance)
    }

    @Test
    fun vetoedLungeOnASpearDoesNotHappen() {
        val lia = at("Lia", 660.0)
        fun lunges(item: String): Boolean {
            run("hold Lia $item")
            val before = lia.position()
            run("lunge Lia")
            return lia.position() != before
        }
        switched += E.ALLOW_SPEAR_LUNGE
        assertFalse(lunges("minecraft:iron_spear"))
        // The sword still moves while the veto is on, so the veto acts on the spear only.
        assertTrue(lunges("minecraft:diamond_sword"))
        switched.clear()
        assertTrue(lunges("minecraft:iron_spear"))
    }

    @Test
    fun creativeSlotIsReportedAfterTheServerHandledIt() {
        at("Cy", 670.0)
        run("mode Cy creative")
        run("creative Cy 5 minecraft:diamond")
        assertEquals(listOf("1 minecraft:diamond"), seen[E.CREATIVE_SLOT_ACTION])
    }

    @Test
    fun overriddenPropertiesAreKeptInMemoryAndLoggedButNotStored() {
        val file = File.createTempFile("server", ".properties").apply { writeText("motd=Old\n"); deleteOnExit() }.toPath()
        switched += E.OVERRIDE_SERVER_PROPERTIES
        lateinit var settings: Settings
        // The listener changes motd while Settings loads; the change is printed and held in
        // memory, yet the file still reads Old after store.
        assertTrue("motd: Old -> Crimson" in printed { settings = Settings(Settings.loadFromFile(file)) })
        settings.store(file)
        assertEquals("Crimson", settings.get("motd", ""))
        assertEquals("Old", Settings.loadFromFile(file).getProperty("motd"))
    }

    @Test
    fun vetoedExhaustionIsNotAdded() {
        at("Ezra", 680.0)
        switched += E.ALLOW_EXHAUSTION
        assertEquals("Ezra exhaustion: 0.0", out("exhaust Ezra 2"))
        switched.clear()
        assertEquals("Ezra exhaustion: 2.0", out("exhaust Ezra 2"))
    }

    @Test
    fun vetoedNaturalRegenerationDoesNotHeal() {
        at("Remy", 690.0)
        switched += E.ALLOW_NATURAL_REGENERATION
        assertEquals("Remy health: 10.0 0.0", out("regen Remy 10") + " " + player("Remy").foodData.exhaustionLevel)
        // Allowed, health goes from 10 to 11 and exhaustion rises to 6.0; vetoed, neither changes,
        // matching the two redirects in NaturalRegenerationMixin.
        switched.clear()
        assertEquals("Remy health: 11.0 6.0", out("regen Remy 10") + " " + player("Remy").foodData.exhaustionLevel)
    }

    @Test
    fun blockedJoinMessageIsNotBroadcast() {
        val wes = at("Wes", 700.0)
        val before = chat(wes).size
        switched += E.BLOCK_PLAYER_JOIN_MESSAGE
        run("join Jo")
        run("join Jay")
        // Dropping the earlier chat lines compares only new messages; Jo's join is blocked while
        // Jay's passes the listener's name exception.
        assertEquals(listOf("Jay joined the game"), chat(wes).drop(before).map { it.content().string })
    }

    @Test
    fun blockedLeaveMessageIsNotBroadcastButThePlayerLeaves() {
        val wil = at("Wil", 710.0)
        run("join Lea")
        run("join Lou")
        val before = chat(wil).size
        switched += E.BLOCK_PLAYER_DISCONNECT_MESSAGE
        run("leave Lea")
        switched.clear()
        run("leave Lou")
        assertEquals(listOf("Lou left the game"), chat(wil).drop(before).map { it.content().string })
        // Lea is gone from the player list, so blocking her message did not stop the disconnect.
        assertEquals(null, server.playerList.getPlayerByName("Lea"))
    }

    @Test
    fun pickupIsReportedOnlyWhenTheItemIsTaken() {
        val pip = at("Pip", 720.0)
        val item = ItemEntity(pip.level(), 720.0, 64.0, 600.0, ItemStack(Items.DIAMOND))
        // A pickup delay of 10 keeps the touch from taking the item, so nothing is reported and
        // seen has no entry.
        item.setPickUpDelay(10)
        pip.level().addFreshEntity(item)
        run("pickup Pip")
        assertEquals(null, seen[E.PLAYER_PICKUP_ITEM])
        item.setPickUpDelay(0)
        run("pickup Pip")
        assertEquals(listOf("Pip" to item), seen[E.PLAYER_PICKUP_ITEM])
    }

    @Test
    fun inventoryClickIsReported() {
        at("Cleo", 730.0)
        run("click Cleo 3 1")
        assertEquals(listOf("Cleo 3 1"), seen[E.INVENTORY_CLICK])
    }

    @Test
    fun droppedStackIsReported() {
        at("Dora", 740.0)
        run("hold Dora minecraft:diamond 3")
        run("drop Dora all")
        assertEquals(listOf("Dora 3 minecraft:diamond"), seen[E.PLAYER_DROP_ITEM])
    }
}
