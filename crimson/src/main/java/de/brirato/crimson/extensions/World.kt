/*
 * Extension functions on MinecraftServer manage extra levels stored on disk: they pick unused ids,
 * copy a template level folder, and load, unload or delete levels. They also read and write a
 * per-level forced spawn location in a crimson-world.json file. Level paths, loading and listing
 * go through the server cast to WorldExtension. The shared availableWorldCache is filled lazily by
 * getAvailableWorlds, then kept current by loadWorld and deleteWorld. Unloading is delayed, so
 * deleteWorld removes files only in the unload callback.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.CrimsonGlobal
import de.brirato.crimson.extensions.mixinHooks.WorldExtension
import de.brirato.crimson.utils.Effect
import de.brirato.crimson.utils.copyRecursively
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import java.nio.file.Path
import kotlin.random.Random

private const val dimensionAllowedChars = "abcdefghijklmnopqrstuvwxyz0123456789"

/**
 * Stays null until the first getAvailableWorlds call; while it is null, loadWorld and deleteWorld
 * leave it untouched.
 */
var availableWorldCache: MutableList<Identifier>? = null

fun MinecraftServer.generateUniqueWorldId(namespace: String? = null): String {
	val random = Random.Default
	while (true) {
		val id = randomId(random, 8)
		// With a null namespace, an id taken in any namespace counts as used; otherwise only a
		// match in that namespace does. The loop retries with no attempt limit.
		val exists = this.getAvailableWorlds().any { namespace == null && it.path == id || it.namespace == namespace && it.path == id }
		if (!exists) {
			return id
		}
	}
}

@OptIn(ExperimentalPathApi::class)
fun MinecraftServer.loadWorldFromTemplate(id: Identifier, template: Identifier): ServerLevel {
	val sourcePath = (this as WorldExtension).`crimson$levelPath`(template)
	val targetPath = this.`crimson$levelPath`(id)

	// The target folder is cleared first, so files left by an earlier level with the same id do
	// not mix with the template's files.
	targetPath.deleteRecursively()
	sourcePath.copyRecursively(targetPath)
	return this.loadWorld(id)
}

fun MinecraftServer.loadWorld(id: Identifier): ServerLevel {
	// Adds the id only if the cache has already been built and lacks it, so the list gains no
	// duplicate entries.
	if (availableWorldCache?.contains(id) == false) availableWorldCache?.add(id)
	return (this as WorldExtension).`crimson$loadLevel`(id)
}

fun MinecraftServer.unloadWorld(id: Identifier, callback: Runnable? = null) {
	val level = this.getLevel(ResourceKey.create(Registries.DIMENSION, id)) ?: return
	// toList takes a snapshot, so the loop does not walk the live player list while players are
	// being moved.
	for (player in level.players().toList()) {
		player.teleportOnceReady(CrimsonGlobal.server.overworld())
	}

	removeForcedSpawnLocationCache(id)

	// Players are moved out first; the remaining entities and the level go a few ticks later
	Effect().wait(10).run {
		for (entity in level.allEntities.toList()) {
			// Players are skipped here; they were already sent to the overworld above.
			if (entity is ServerPlayer) continue
			entity.remove(Entity.RemovalReason.DISCARDED)
		}
		(this@unloadWorld as WorldExtension).`crimson$unloadLevel`(id, callback)
	}.start()
}

@OptIn(ExperimentalPathApi::class)
fun MinecraftServer.deleteWorld(id: Identifier, callback: (() -> Unit)? = null) {
	val levelPath = (this as WorldExtension).`crimson$levelPath`(id)
	// The id leaves the cached listing at once, even when the level is still loaded and its files
	// are removed later.
	availableWorldCache?.remove(id)

	// If the level is not loaded, the files are deleted and the callback runs synchronously.
	// Otherwise both happen only after unloadWorld's delayed step.
	if (this.getLevel(ResourceKey.create(Registries.DIMENSION, id)) == null) {
		levelPath.deleteRecursively()
		callback?.invoke()
		return
	}

	this.unloadWorld(id) {
		levelPath.deleteRecursively()
		callback?.invoke()
	}
}

fun MinecraftServer.getLoadedWorlds(): List<Identifier> {
	val result = mutableListOf<Identifier>()
	for (level in this.allLevels) result.add(level.dimension().identifier())
	return result
}

fun MinecraftServer.getUnloadedWorlds(): List<Identifier> {
	val all = this.getAvailableWorlds()
	val loaded = this.getLoadedWorlds()
	return all.filter { it !in loaded }
}

fun MinecraftServer.getAvailableWorlds(): List<Identifier> {
	if (availableWorldCache == null) availableWorldCache = (this as WorldExtension).`crimson$availableLevels`().toMutableList()
	// Returns the cached list itself, so callers see later additions and removals made through
	// loadWorld and deleteWorld.
	return availableWorldCache!!
}

fun MinecraftServer.getAvailableWorlds(namespace: String): List<Identifier> {
	return this.getAvailableWorlds().filter { it.namespace == namespace }
}


fun MinecraftServer.getWorldPath(id: Identifier): Path {
	return (this as WorldExtension).`crimson$levelPath`(id)
}

fun MinecraftServer.getWorldNamespacePath(namespace: String): Path {
	return (this as WorldExtension).`crimson$levelNamespacePath`(namespace)
}


private fun removeForcedSpawnLocationCache(id: Identifier) {
	// Dropping the cached config for this file makes a later forcedSpawnLocation read load it from
	// disk again.
	val file = CrimsonGlobal.server.getWorldPath(id).resolve("crimson-world.json").toFile()
	WorldConfig.discardCache(file)
}

var ServerLevel.forcedSpawnLocation: PlayerPosition?
	get() {
		val file = this.server.getWorldPath(this.dimension().identifier()).resolve("crimson-world.json").toFile()
		return WorldConfig.getSync(file)?.forcedSpawnLocation
	}
	set(value) {
		val file = this.server.getWorldPath(this.dimension().identifier()).resolve("crimson-world.json").toFile()
		// Setting null deletes the whole crimson-world.json file, not just the spawn field.
		if (value == null) {
			WorldConfig.deleteSync(file)
			return
		}
		// A missing or unreadable config starts from a fresh WorldData, which then gets only the
		// new spawn location.
		val worldData = WorldConfig.getSync(file) ?: WorldData()
		worldData.forcedSpawnLocation = value
		WorldConfig.setSync(file, worldData)
	}

private fun randomId(random: Random, length: Int): String {
	val builder = StringBuilder(length)
	repeat(length) {
		// Every index of dimensionAllowedChars is valid; with its 36 characters an 8-character id
		// has 36^8 possible values.
		builder.append(dimensionAllowedChars[random.nextInt(dimensionAllowedChars.length)])
	}
	return builder.toString()
}
