/*
 * Exercises the library's helpers against the shared test server: a two-language localizer,
 * broadcasts to lists, levels and the whole server, player state and visibility helpers, inventory
 * snapshots, LuckPerms lookups, the AsyncData cache with its JSON-file and Exposed-table stores,
 * TOML configs, JSON serializers, and tick-driven Effect chains. The tests reach the server
 * through TestServer, and its first use boots it, so tests that only need a booted server name
 * server on a line of its own. Sent packets are read back from each player's connection.received
 * list. The seen helper turns that list into short strings and then empties it, so each check
 * covers only packets sent since the previous one.
 */
package de.brirato.crimson

import de.brirato.crimson.TestServer.player
import de.brirato.crimson.TestServer.run
import de.brirato.crimson.TestServer.server
import de.brirato.crimson.TestServer.tick
import de.brirato.crimson.data.AsyncData
import de.brirato.crimson.data.serializers.*
import de.brirato.crimson.data.storage.*
import de.brirato.crimson.extensions.*
import de.brirato.crimson.integrations.LuckPerms
import de.brirato.crimson.utils.*
import de.brirato.crimson.wrappers.*
import it.unimi.dsi.fastutil.ints.IntList
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.path.*
import kotlinx.coroutines.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import net.minecraft.ChatFormatting.*
import net.minecraft.core.component.DataComponents.CUSTOM_DATA
import net.minecraft.core.particles.ParticleTypes.FLAME
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.*
import net.minecraft.network.chat.Component.literal
import net.minecraft.network.protocol.game.*
import net.minecraft.resources.Identifier.parse
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource.PLAYERS
import net.minecraft.world.effect.MobEffects.*
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.*
import net.minecraft.world.item.Items.*
import net.minecraft.world.item.component.*
import net.minecraft.world.phys.Vec3
import org.jetbrains.exposed.v1.core.*
import org.jetbrains.exposed.v1.jdbc.*
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Chat, localizer, LuckPerms, storage, config, serializer, effect and player helpers; the colour parser has a test of its own. */
class LibraryTest {
    /**
     * Two languages, so the localizer has a second one to pick and to fall back from.
     */
    enum class Lang : LanguageType { EN, DE }

    /**
     * German lacks "bye" and neither language has "gone", which drives the fallback cases; the
     * English "hi" uses %0 twice to show that an argument index can repeat.
     */
    private val texts = mapOf(Lang.EN to mapOf("l" to "EN", "hi" to "Hi %0 %1 %0", "bye" to "Bye"), Lang.DE to mapOf("l" to "DE", "hi" to "Hallo %1"))
    /**
     * Lang.EN is the language that missing German keys fall back to, as the first test expects.
     */
    private val loc = object : Localizer<Lang>(Lang.EN) {
        // Only the player named ChatDe gets German; every other player gets English.
        override fun getLang(player: ServerPlayer) = if (player.scoreboardName == "ChatDe") Lang.DE else Lang.EN
        // Returns null for a key the language lacks, since the inner map lookup finds nothing; the
        // outer !! holds because both languages are keys of texts.
        override fun getTranslation(lang: Lang, key: String) = texts[lang]!![key]
    }

    /** Packets received since the last call, in short. */
    private fun seen(p: ServerPlayer) = p.connection.received.map {
        // Chat packets become "c:" or "o:" (overlay) plus the text, title timings their three
        // numbers run together (1, 2, 3 gives "123"), sounds their location and x, and entity
        // events "e" plus the event id. Other packets stay as objects so they can be compared
        // directly.
        when (it) {
            is ClientboundSystemChatPacket -> (if (it.overlay) "o:" else "c:") + it.content.string
            is ClientboundSetTitlesAnimationPacket -> "${it.fadeIn}${it.stay}${it.fadeOut}"
            is ClientboundSetTitleTextPacket -> "t:" + it.text.string
            is ClientboundSetSubtitleTextPacket -> "s:" + it.text.string
            is ClientboundSoundPacket -> "${it.sound.value().location} ${it.x}"
            is ClientboundEntityEventPacket -> "e${it.eventId}"
            else -> it
        }
    }.also { p.connection.received.clear() }

    @Test
    fun localizerFillsArgumentsAndFallsBack() {
        // Every request carries the arguments A and B, so %0 stands for A and %1 for B.
        fun req(key: String) = LocalizerRequest(key, Style.EMPTY, listOf(literal("A"), literal("B")))
        assertEquals("Hi A B A", loc.get(Lang.EN, req("hi")).string)
        // German "hi" uses only %1; "bye" comes from English; "gone" is in no language, so the key
        // itself comes back.
        assertEquals(listOf("Hallo B", "Bye", "gone"), listOf("hi", "bye", "gone").map { loc.get(Lang.DE, req(it)).string })
    }

    @Test
    fun chatOverlayAndTitlesReachTheirPlayers() {
        // Calling seen once clears whatever the join sent, so the final comparison starts empty.
        val (en, de) = listOf("ChatEn", "ChatDe").map(::player).onEach(::seen)
        val hi = LocalizerRequest("l", Style.EMPTY)
        val l = literal("L")
        // Sending to the list reaches both players, and key "l" gives "EN" to one and "DE" to the
        // other. The plain title carries subtitle "s" and the localized one none, so only the
        // first title is followed by an "s:" entry.
        listOf(en, de).run { sendMessage(l); sendOverlayMessage(l); sendTitle(l, literal("s"), 1, 2, 3)
            sendLocalizedMessage(loc, hi); sendLocalizedOverlayMessage(loc, hi); sendLocalizedTitle(loc, hi, null, 1, 2, 3) }
        // With ChatEn out of the overworld, the level broadcast below reaches only ChatDe, so the
        // 456 block appears in its list alone.
        server.overworld().removeEntity(en) // as if in another level
        server.overworld().run { sendMessage(l); sendOverlayMessage(l); sendTitle(l, null, 4, 5, 6)
            // This localized title also passes the request as subtitle, which gives the extra
            // "s:DE" that only ChatDe sees.
            sendLocalizedMessage(loc, hi); sendLocalizedOverlayMessage(loc, hi); sendLocalizedTitle(loc, hi, hi, 4, 5, 6) }
        // Put back so that the server-wide broadcast and the debug message reach both players.
        server.overworld().addFreshEntity(en)
        server.run { sendMessage(l); sendOverlayMessage(l); sendTitle(l, null, 7, 8, 9)
            sendLocalizedMessage(loc, hi); sendLocalizedOverlayMessage(loc, hi); sendLocalizedTitle(loc, hi, null, 7, 8, 9) }
        server.debugMessage("d")
        // received.last() is read before seen clears the list, so it is the "[DEBUG] d" packet,
        // and its text is expected in gray.
        assertEquals(GRAY.color, (en.connection.received.last() as ClientboundSystemChatPacket).content.style.color.value)
        assertEquals(listOf("c:L o:L 123 t:L s:s c:EN o:EN 123 t:EN c:L o:L 789 t:L c:EN o:EN 789 t:EN c:[DEBUG] d",
            "c:L o:L 123 t:L s:s c:DE o:DE 123 t:DE c:L o:L 456 t:L c:DE o:DE 456 t:DE s:DE c:L o:L 789 t:L c:DE o:DE 789 t:DE c:[DEBUG] d"),
            listOf(en, de).map { seen(it).joinToString(" ") })
    }

    @Test
    fun playerInventoryEffectAndFileHelpers() {
        val w = server.overworld()
        val (a, b, far) = listOf("Ada", "Ben", "Far").map(::player).onEach(::seen)
        a.run {
            // A zero-health player who uses the totem is expected back at 1 health with
            // regeneration, fire resistance and absorption, after entity event 35 and the totem
            // sound.
            health = 0f
            triggerTotem()
            assertEquals("1.0 true [e35, minecraft:item.totem.use 0.5]", "$health ${listOf(REGENERATION, FIRE_RESISTANCE, ABSORPTION).all(::hasEffect)} ${seen(a)}")
            foodData.foodLevel = 3; remainingFireTicks = 9; ticksFrozen = 9; fallDistance = 9.0; setExperienceLevels(9); setExperiencePoints(9)
            // Everything set on the line above must be undone; resetHunger then fixes saturation
            // at 5 while food returns to 20.
            resetAll()
            resetHunger(5f)
            assertEquals("[20.0, 20, 5.0, 0, 0, 0.0, false, 0, 0]", listOf(health, foodData.foodLevel, foodData.saturationLevel,
                remainingFireTicks, ticksFrozen, fallDistance, hasEffect(REGENERATION), experienceLevel, totalExperience).toString())
            setPos(1.26, 64.0, -2.74); yRot = 92f; xRot = 12f
            // The fourth value takes xRot (12) and the fifth takes yRot (92).
            assertEquals(PlayerPosition(1.26, 64.0, -2.74, 12f, 92f), fullPosition)
            // Rounding maps 1.26 to 1.5 and -2.74 to -2.5, the centres of their blocks, and the
            // angles 12 and 92 to 10 and 90; y stays 64.
            assertEquals(PlayerPosition(1.5, 64.0, -2.5, 10f, 90f), fullPosition.rounded)
            // 0.37 to the nearest 0.1 is 0.4; a step of 0.0 leaves the value unchanged.
            assertEquals(listOf(0.4, 0.37), listOf(0.1, 0.0).map { 0.37.roundToNearest(it) })
            setSpawn(w, PlayerPosition(10.0, 70.0, -5.3, 0f, 0f), false)
            teleportNow(w)
            // The spawn is snapped the same way as rounded: 10.0 becomes 10.5 and -5.3 becomes
            // -5.5.
            assertEquals(Vec3(10.5, 70.0, -5.5), position())
            val to = PlayerPosition(0.0, 64.0, 0.0, 20f, 30f)
            var done = false
            // With the client marked unloaded, the teleport cannot happen at once. The test
            // expects the callback to have run not after one tick but after the second, with the
            // player at the target.
            connection.markClientUnloaded()
            teleportOnceReady(w, to) { done = true }
            tick(1)
            assertFalse(done)
            tick(1)
            assertEquals(to, fullPosition.takeIf { done })
        }

        // Ben is 3 blocks from Ada and Far is 20, so only Ben is inside the 5-block sound radius
        // used below.
        b.setPos(3.0, 64.0, 0.0); far.setPos(20.0, 64.0, 0.0)
        a.showPlayerFull(b)
        // Clears every list so that the checks below start with the hide and the show.
        listOf(a, b, far).forEach(::seen)
        a.hidePlayer(b)
        // Hiding and then showing again is expected to send Ada an info remove for Ben, an info
        // update listing Ben, a remove-entity packet and then an add-entity packet.
        a.showPlayerFull(b)
        a.playSoundToSelf(parse("c:self"), PLAYERS)
        // Ada stands at x 0 after the teleport above, hence "0.0". The nearby sound reaches Ben
        // but neither Ada herself nor Far.
        a.playSoundToNearbyPlayers(parse("c:near"), PLAYERS, 5.0)
        val n = w.allEntities.count()
        // A firework with flight 1 is expected to explode (entity event 17) and be removed. The
        // flame particles reach all three players, Far included.
        w.spawnFirework(Vec3(1.0, 2.0, 3.0), FireworkExplosion(FireworkExplosion.Shape.STAR, IntList.of(1), IntList.of(), false, false), 1)
        w.spawnParticles(ParticleEffect(FLAME, Vec3(1.0, 2.0, 3.0), 4, Vec3(0.1, 0.2, 0.3), 0.5))
        val fx = listOf("e17", ClientboundLevelParticlesPacket(FLAME, 1.0, 2.0, 3.0, 0.1, 0.2, 0.3, 0.5, 4))
        val r = a.connection.received
        // r still refers to Ada's live list, so r[1] is read before seen clears it.
        assertEquals(listOf("Ben"), (r[1] as ClientboundPlayerInfoUpdatePacket).players())
        assertEquals(listOf(ClientboundPlayerInfoRemovePacket(listOf(b.uuid)), r[1], ClientboundRemoveEntitiesPacket(b.id), ClientboundAddEntityPacket(b.id, b.uuid, "$b"), "c:self 0.0") + fx, seen(a))
        assertEquals(listOf("c:near 0.0") + fx, seen(b))
        assertEquals(fx, seen(far))
        assertEquals(n, w.allEntities.count()) // the rocket is gone

        a.inventory.setItem(0, ItemStack(STONE, 2))
        a.inventory.setItem(5, ItemStack(DIAMOND))
        val map = a.inventory.toMap()
        // Changing the live stack after toMap must not change the map, so toMap holds copies;
        // empty slots are left out.
        a.inventory.getItem(0).count = 9
        assertEquals("{0=2 minecraft:stone, 5=1 minecraft:diamond}", "$map")
        // Slot 99 lies outside the inventory and is expected to be ignored. The last packet sent
        // is the full contents update.
        a.replaceInventory(mapOf(2 to ItemStack(MACE), 99 to ItemStack(STONE)))
        assertEquals("{2=1 minecraft:mace} {2=1 minecraft:mace}", "${a.inventory.toMap()} ${(r.last() as ClientboundContainerSetContentPacket).slots()}")
        a.dropItem(ItemStack(DIAMOND))
        val item = w.allEntities.filterIsInstance<ItemEntity>().last()
        // The dropped diamond is expected at y 65 (the player stands at 64) with a pickup delay;
        // it is discarded so that later entity counts are unaffected.
        assertEquals("65.0 true", "${item.y} ${item.hasPickUpDelay()}")
        item.discard()

        val (from, into) = List(2) { createTempDirectory() }
        from.resolve("a").createDirectories().resolve("f").writeText("new")
        into.resolve("a").createDirectories().resolve("f").writeText("old")
        into.resolve("g").writeText("kept")
        // Files in the source replace same-named ones in the target, and files that exist only in
        // the target stay.
        from.copyRecursively(into)
        assertEquals(listOf("new", "kept"), listOf("a/f", "g").map { into.resolve(it).readText() })
    }

    @Test
    fun permissionsPrefixAndSuffixComeFromLuckPerms() {
        val p = player("Lucky")
        for (set in listOf("permission set a.b true", "permission set a.c false", "meta setprefix &c[Admin] ", "meta setsuffix <bold>!")) run("lp user Lucky $set")
        // An unset node counts as false, the same as one set to false.
        assertEquals(listOf(true, false, false), listOf("a.b", "a.c", "a.d").map { LuckPerms.hasPermission(p, it) })
        val prefix = LuckPerms.getPrefix(p)!!.siblings[0]
        // The "&c" prefix comes back red with its text kept, trailing space included, so the
        // string shows two spaces before the colour.
        assertEquals("[Admin]  ${RED.color}", "${prefix.string} ${prefix.style.color.value}")
        // The suffix's <bold> tag becomes bold styling.
        assertTrue(LuckPerms.getSuffix(p)!!.siblings[0].style.isBold)
        // A player with no prefix set gets null.
        assertNull(LuckPerms.getPrefix(player("Unlucky")))
    }

    /**
     * An in-memory table with an 8-character text key and an integer value, backing the Collection
     * store below.
     */
    object Scores : Table("scores") { val id = varchar("id", 8); val score = integer("score"); override val primaryKey = PrimaryKey(id) }

    /** Ticks until a *Later callback has run on this (the server's) thread. */
    private fun <T> later(start: ((T) -> Unit) -> Unit): T {
        val thread = Thread.currentThread()
        val got = mutableListOf<T>()
        // Only calls made on the test's own thread are kept, so a callback delivered on another
        // thread never counts.
        start { if (Thread.currentThread() == thread) got += it }
        // Waits at most 400 rounds of 5 ms plus one tick. single() then fails if the callback
        // never arrived or came more than once.
        repeat(400) { if (got.isEmpty()) { Thread.sleep(5); tick(1) } }
        return got.single()
    }

    /** A store whose reads take the value, then wait for gate before they return it. */
    class SlowStore : AsyncData<String, String>(true) {
        val values = ConcurrentHashMap(mapOf("k" to "old"))
        val reading = CompletableDeferred<Unit>()
        val gate = CompletableDeferred<Unit>()
        override suspend fun existsBackend(path: String) = values.containsKey(path)
        /**
         * The value is read before the gate is awaited, so a write made while the read waits makes
         * the returned value stale.
         */
        override suspend fun getBackend(path: String) = values[path].also { reading.complete(Unit); gate.await() }
        override suspend fun getAllBackend(path: String, limit: Int) = listOfNotNull(values[path])
        override suspend fun getEverythingBackend(limit: Int) = values.values.toList()
        override suspend fun putBackend(path: String, data: String) { values[path] = data }
        override suspend fun deleteBackend(path: String) { values.remove(path) }
    }

    @Test
    fun asyncDataFollowsItsCacheRules() {
        // Runs the same race twice, once with a set and once with a delete.
        for (write in listOf<suspend SlowStore.() -> Unit>({ set("k", "new") }, { delete("k") })) {
            val slow = SlowStore()
            runBlocking {
                val read = slow.scope.async { slow.get("k") }
                // Once reading completes, the backend read has already taken "old", so the write
                // below really lands mid-read.
                slow.reading.await()
                val written = slow.scope.launch { slow.write() }
                // The write may be held back by the pending read. After at most 300 ms the test
                // goes on either way and releases the read.
                withTimeoutOrNull(300) { written.join() }
                slow.gate.complete(Unit)
                read.await()
                written.join()
            }
            // For set, both sides are expected to be "new"; for delete, both are null.
            assertEquals(slow.values["k"], slow.getSync("k")) // a write during a read is not undone by it
        }
        // Boots the server, because the ticking inside later needs it.
        server
        val file = File("async.json").apply { delete() }
        val store = AsyncJsonFile(String.serializer(), true)
        assertFalse(later<Boolean> { store.existsLater(file, it) })
        // The file changes behind the store's back. getSync is expected to return null, keeping
        // the miss that existsLater found instead of reading the disk.
        file.writeText("\"disk\"")
        assertNull(store.getSync(file))
        later<Unit> { done -> store.setLater(file, "set") { done(Unit) } }
        file.writeText("\"disk\"")
        // The value set through the store wins over the later disk write.
        assertEquals("set", later { store.getLater(file, it) })
        later<Unit> { done -> store.deleteLater(file) { done(Unit) } }
        file.writeText("\"new\"")
        // After a delete the store is expected to read the disk again, so the new content is seen.
        assertEquals("new", store.getSync(file))
        // With false instead of true, the store is expected to show the disk edit made after
        // setSync.
        assertEquals("new", AsyncJsonFile(String.serializer(), false).run { setSync(file, "x"); file.writeText("\"new\""); getSync(file) })
        // Listing is not supported for a single JSON file and throws.
        assertThrows<RuntimeException> { store.getAllSync(file) }
        assertThrows<RuntimeException> { store.getEverythingSync() }

        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections.
        Database.connect("jdbc:h2:mem:async;DB_CLOSE_DELAY=-1", "org.h2.Driver")
        transaction { SchemaUtils.create(Scores) }
        val scores = Collection(Scores, Scores.id, Scores.score, true, 1000, 100)
        scores.setSync("a", 1)
        scores.setSync("b", 2)
        // Setting "a" again replaces its row, so only 2 and 3 remain.
        scores.setSync("a", 3)
        assertEquals(listOf(2, 3), scores.getEverythingSync().sorted())
        // An update made outside the store is expected to be invisible at once but visible after
        // 1.5 s, as the asserts below check.
        transaction { Scores.update({ Scores.id eq "a" }) { it[score] = 9 } }
        assertEquals(3, scores.getSync("a"))
        Thread.sleep(1500)
        assertEquals(9, scores.getSync("a"))
        scores.deleteSync("b")
        assertFalse(scores.existsSync("b"))
    }

    @Test
    fun tomlConfigCopiesTheDefaultOnceAndFallsBackToIt() {
        server
        // Deleting the copy makes TomlConfig create it again from the bundled default.
        val file = File("config/crimson_test.toml").apply { delete() }
        val default = javaClass.getResource("/crimson_test.toml")!!.readText()
        TomlConfig("crimson_test.toml")
        assertEquals(default, file.readText())
        // Puts the default on the classpath under library/, so a nested name is also copied to the
        // same relative path under config.
        File(javaClass.getResource("/crimson_test.toml")!!.toURI()).copyTo(File(javaClass.getResource("/")!!.toURI()).resolve("library/nested.toml"), true)
        assertEquals("crimson", TomlConfig("library/nested.toml").get<String>("general.name"))
        assertEquals(default, File("config/library/nested.toml").readText())
        // Drops the limit line and renames the value. The edit must be kept, while the missing
        // limit is read as 5 from the default and written back to the file.
        file.writeText(default.replace("limit = 5", "").replace("crimson", "edited"))
        val config = TomlConfig("crimson_test.toml")
        assertEquals("edited 5", "${config.get<String>("general.name")} ${config.get<Int>("general.limit")}")
        assertTrue(file.readText().contains("limit = 5"))
        // An unknown key throws an Error instead of returning a value.
        assertThrows<Error> { config.get<Any>("general.missing") }
        // set changes only memory until save runs; reload then reads the disk, which keeps the
        // saved 7 and the hand-edited name.
        config.set("general.limit", 7)
        config.save()
        file.writeText(file.readText().replace("edited", "reloaded"))
        config.reload()
        assertEquals("general {\n    name = reloaded\n    limit = 7\n}\n", config.prettyPrintConfig())
        // The tree holds each value with its full path, its key, its value and its Java type.
        assertEquals(ConfigValue("general.limit", "limit", 7, Integer::class.java), (config.getTree().children["general"] as ConfigGroup).children["limit"])
    }

    /**
     * Encodes and then decodes, so equal output means the serializer round-trips.
     */
    private fun <T> trip(s: KSerializer<T>, value: T) = Json.decodeFromString(s, Json.encodeToString(s, value))
    /**
     * Wraps the text in quotes, because these serializers read a JSON string.
     */
    private fun <T> read(s: KSerializer<T>, text: String) = Json.decodeFromString(s, "\"$text\"")

    @Test
    fun valuesGoToJsonAndBack() {
        server
        val req = LocalizerRequest("k", Style.EMPTY.withBold(true), listOf(literal("a").withStyle(RED).append("b")))
        assertEquals(req, trip(LocalizerRequest.serializer(), req))
        WorldData(PlayerPosition(1.5, 2.0, 3.0, 4f, 5f)).let { assertEquals(it, trip(WorldData.serializer(), it)) }
        UUID.randomUUID().let { assertEquals(it, trip(UUIDSerializer, it)) }
        val stack = ItemStack(DIAMOND, 3).apply { set(CUSTOM_DATA, CustomData.of(CompoundTag().apply { putInt("n", 1) })) }
        // Both stack formats must keep the count and the custom data, and must return an empty
        // stack as empty.
        for (s in listOf(ItemStackCompactSerializer, ItemStackStringSerializer)) assertTrue(ItemStack.matches(stack, trip(s, stack)) && trip(s, ItemStack.EMPTY).isEmpty)
        // Each of these inputs is expected to read back as the empty value of its type.
        assertEquals(listOf(ItemStack.EMPTY, Style.EMPTY, Component.empty()),
            listOf(read(ItemStackCompactSerializer, "AAAA"), read(StyleSerializer, "AAAA"), read(ChatComponentSerializer, "AAAA")))
        // An unfinished item text must fail instead of giving a stack.
        assertThrows<Exception> { read(ItemStackStringSerializer, "{id:") }
    }

    @Test
    fun actionsRunInTurnOnTheServerTicks() {
        val start = server.tickCount
        val log = mutableListOf<String>()
        fun note(what: Any) = log.add("${server.tickCount - start}:$what")
        // Trace from the expected log: run fires at tick 0, and repeat(2) calls its action with i
        // = 0, 1 and 2, one tick apart. repeatWhile with interval 2 stops once i reaches 2, and
        // repeatForever calls every 3 ticks until its action stops the chain at i = 2.
        val effect = Effect().run { note("run") }.wait(2).repeat(2) { _, i -> note("r$i") }
            .repeatWhile({ it < 2 }, 2) { _, i -> note("w$i") }.repeatForever(3) { e, i -> note("f$i"); if (i == 2) e.stop() }
        effect.start()
        // A running effect cannot be started a second time, and an effect with no steps cannot be
        // started at all.
        assertThrows<RuntimeException> { effect.start() }
        assertThrows<RuntimeException> { Effect().start() }
        tick(30)
        assertEquals(listOf("0:run", "4:r0", "5:r1", "6:r2", "8:w0", "10:w1", "12:f0", "15:f1", "18:f2"), log)
        val again = Effect().wait(1).repeat(1, 2) { _, i -> note("a$i") }.run { note("end"); it.stop() }
        // The first start comes at tick 30 and the second at 38, and clearing the log each time
        // keeps only the second run. The entries at 40, 42 and 44 show that a stopped effect
        // starts over from its first step, with repeat(1, 2) giving two calls two ticks apart.
        repeat(2) { log.clear(); again.start(); tick(8) }
        assertEquals(listOf("40:a0", "42:a1", "44:end"), log)
    }
}
