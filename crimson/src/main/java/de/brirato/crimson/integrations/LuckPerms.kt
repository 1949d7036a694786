/*
 * Reads per-player LuckPerms data. Each lookup first fetches the loaded User by the player's UUID,
 * then reads that user's cached permission or meta data. Prefixes and suffixes are parsed into
 * chat Components.
 */
package de.brirato.crimson.integrations

import de.brirato.crimson.data.parsers.UniversalColoredStringParser

import net.luckperms.api.LuckPermsProvider
import net.luckperms.api.model.user.User
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

object LuckPerms {
    var api: net.luckperms.api.LuckPerms? = LuckPermsProvider.get()

    val isAvailable: Boolean
        get() {
            return api != null
        }

    fun getUser(player: ServerPlayer): User? {
        // Every lookup stops here when api is null, so callers get null or false instead of an
        // exception.
        val lp = api ?: return null
        return lp.userManager.getUser(player.uuid)
    }

    fun hasPermission(player: ServerPlayer, node: String): Boolean {
        val user = getUser(player) ?: return false
        // checkPermission yields a Tristate, and asBoolean turns an undefined node into false.
        return user.cachedData.permissionData.checkPermission(node).asBoolean()
    }

    fun getPrefix(player: ServerPlayer): Component? {
        val prefix = getUser(player)?.cachedData?.metaData?.prefix
        return prefix?.let { UniversalColoredStringParser.parse(it) }
    }

    fun getSuffix(player: ServerPlayer): Component? {
        val suffix = getUser(player)?.cachedData?.metaData?.suffix
        return suffix?.let { UniversalColoredStringParser.parse(it) }
    }
}
