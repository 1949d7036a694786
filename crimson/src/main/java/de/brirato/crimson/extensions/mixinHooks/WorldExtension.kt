/*
 * Declares level operations keyed by an Identifier: loading and unloading a ServerLevel, resolving
 * its folder or its namespace folder, and listing available levels.
 */
package de.brirato.crimson.extensions.mixinHooks

import java.nio.file.Path

import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel

interface WorldExtension {
    fun `crimson$loadLevel`(id: Identifier): ServerLevel
    fun `crimson$unloadLevel`(id: Identifier, callback: Runnable?)
    fun `crimson$levelPath`(id: Identifier): Path
    fun `crimson$levelNamespacePath`(namespace: String): Path
    fun `crimson$availableLevels`(): List<Identifier>
}
