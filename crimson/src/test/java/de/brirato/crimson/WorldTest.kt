/*
 * Drives the world command, forced world spawnpoints and the world helper extensions on the shared
 * server. It checks console answers, player levels, folders under world/dimensions and tab
 * completions. Levels are looked up by id, and a null level means the level is not loaded.
 * Unloading, deleting and forced spawns finish over later ticks, so the tests tick before they
 * check.
 */
package de.brirato.crimson

import de.brirato.crimson.TestServer.chat
import de.brirato.crimson.TestServer.console
import de.brirato.crimson.TestServer.player
import de.brirato.crimson.TestServer.run
import de.brirato.crimson.TestServer.server
import de.brirato.crimson.TestServer.tick
import de.brirato.crimson.extensions.generateUniqueWorldId
import de.brirato.crimson.extensions.getAvailableWorlds
import de.brirato.crimson.extensions.getWorldNamespacePath
import de.brirato.crimson.extensions.getWorldPath
import de.brirato.crimson.extensions.loadWorld
import de.brirato.crimson.extensions.loadWorldFromTemplate
import de.brirato.crimson.extensions.mixinHooks.WorldExtension
import java.io.File
import kotlin.io.path.readText
import kotlin.io.path.writeText
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldTest {
    private fun level(id: String) = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(id)))

    /**
     * Parses the line as the server's command source and returns the suggested texts.
     */
    private fun suggest(line: String): List<String> {
        val dispatcher = server.commands.dispatcher
        return dispatcher.getCompletionSuggestions(dispatcher.parse(line, server.createCommandSourceStack())).join().list.map { it.text }
    }

    @Test
    fun worldCommandCreatesTeleportsUnloadsAndDeletesLevels() {
        val wendy = player("Wendy", op = true)
        assertEquals("Created & loaded: c7:lobby", console("world create c7:lobby"))
        // A created world lives in world/dimensions/<namespace>/<path>.
        assertTrue(File("world/dimensions/c7/lobby").isDirectory)
        assertEquals("That ID is already taken.", console("world create c7:lobby"))
        assertEquals("World does not exist.", console("world load c7:lobby"))
        assertEquals("Dimension not loaded: c7:none", console("world unload c7:none"))
        // Completion also matches the path part, so "lob" finds c7:lobby.
        assertEquals(listOf("c7:lobby"), suggest("world tp lob"))
        assertEquals(listOf("c7:lobby"), suggest("world unload c7:l"))

        run("as Wendy world tp c7:lobby")
        assertEquals(level("c7:lobby"), wendy.level())
        // The console has no player to move, so the command fails.
        assertTrue(console("world tp c7:lobby").contains("player is required"))
        run("as Wendy world tp c7:none")
        assertEquals("World not loaded: c7:none", chat(wendy).last().content().string)

        assertEquals("Unloaded world: c7:lobby", console("world unload c7:lobby"))
        // Unloading first sends players to the overworld, within two ticks here, and the level
        // itself is gone twelve ticks later. Its folder remains, so the world can be loaded again.
        tick(2)
        assertEquals(server.overworld(), wendy.level())
        tick(12)
        assertNull(level("c7:lobby"))
        assertEquals("Loaded: c7:lobby", console("world load c7:lobby"))
        assertEquals("You may not delete the overworld.", console("world delete minecraft:overworld"))
        assertEquals("Deleted: c7:lobby", console("world delete c7:lobby"))
        tick(12)
        // Deletion removes the folder some ticks after the command.
        assertFalse(File("world/dimensions/c7/lobby").exists())
        // Removes Wendy so that later tests do not find her.
        run("leave Wendy")
    }

    @Test
    fun forcedSpawnPutsPlayersThereOnEntryAndRespawn() {
        assertEquals("Only players may do this.", console("world spawnpoint set"))
        assertEquals("Only players may do this.", console("world spawnpoint remove"))
        console("world create c8:arena")
        player("Sam")
        run("as Sam world tp c8:arena")
        val sam = player("Sam")
        sam.setPos(3.26, 100.0, -4.74)
        sam.yRot = 92f
        run("as Sam world spawnpoint set")
        // The stored spawn is snapped: 3.26 becomes 3.5, -4.74 becomes -4.5, and yaw 92 becomes
        // 90.
        assertEquals("Set forced world spawnpoint to [x: 3.5 y: 100.0 z: -4.5 | yaw: 90.0 pitch: 0.0].", chat(sam).last().content().string)
        // The spawn is saved in a crimson-world.json file inside the world's folder.
        val file = File("world/dimensions/c8/arena/crimson-world.json")
        assertTrue(file.readText().contains("3.5"))

        run("as Sam world tp minecraft:overworld")
        run("as Sam world tp c8:arena")
        // On entry Sam first lands at the level's own point; after three ticks the forced spawn
        // moves him there and turns him to yaw 90.
        assertEquals(Vec3(0.5, 100.0, 0.5), sam.position())
        tick(3)
        assertEquals(Vec3(3.5, 100.0, -4.5), sam.position())
        assertEquals(90f, sam.yRot)

        run("die Sam")
        run("respawn Sam")
        val again = player("Sam")
        // Respawn happens in the overworld, and within three ticks Sam is sent to the arena's
        // forced spawn.
        assertEquals(server.overworld(), again.level())
        tick(3)
        assertEquals(level("c8:arena"), again.level())
        assertEquals(Vec3(3.5, 100.0, -4.5), again.position())

        run("as Sam world spawnpoint remove")
        assertEquals("Forced world spawnpoint removed.", chat(again).last().content().string)
        // Removing the spawnpoint deletes the file.
        assertFalse(file.exists())
        run("leave Sam")
    }

    @Test
    fun worldHelpersGiveUniqueIdsPathsAndTemplateCopies() {
        val template = Identifier.parse("c9:template")
        server.loadWorld(template)
        val path = server.getWorldPath(template)
        assertEquals(File("world/dimensions/c9/template").absoluteFile.toPath(), path)
        assertEquals(path.parent, server.getWorldNamespacePath("c9"))
        path.resolve("map.txt").writeText("castle")

        val id = server.generateUniqueWorldId("c9")
        // Generated ids are eight lowercase letters or digits.
        assertTrue(Regex("[a-z0-9]{8}").matches(id))
        val copy = server.loadWorldFromTemplate(Identifier.fromNamespaceAndPath("c9", id), template)
        assertEquals(copy, level("c9:$id"))
        // The copy holds the template's files, as map.txt shows.
        assertEquals("castle", server.getWorldPath(Identifier.parse("c9:$id")).resolve("map.txt").readText())
        assertEquals(setOf(template, Identifier.parse("c9:$id")), server.getAvailableWorlds("c9").toSet())
        // Counts this process's open file descriptors through /proc, so this part needs Linux; 50
        // listings must add fewer than 25 descriptors.
        val openFiles = { File("/proc/self/fd").list()!!.size }
        val before = openFiles()
        repeat(50) { (server as WorldExtension).`crimson$availableLevels`() }
        assertTrue(openFiles() < before + 25)
    }
}
