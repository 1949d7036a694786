/*
 * Extension functions that send chat lines, action-bar overlays and titles to one player, a list
 * of players, every player on the server, or the players of one level. Each group variant loops
 * over its recipients and calls the matching single-player function, so the packet logic lives in
 * ServerPlayer.sendTitle and the localized single-player helpers. Localized variants call
 * localizer.get once per recipient, passing that player, so the text is looked up separately for
 * each one rather than once for the whole group. An empty recipient set sends nothing.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.utils.LanguageType
import de.brirato.crimson.utils.Localizer
import de.brirato.crimson.utils.LocalizerRequest
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer

/**
 * Broadcasts through the player list to everyone online, with the message appended as a child of
 * the gray "[DEBUG] " prefix component.
 */
fun MinecraftServer.debugMessage(msg: String) {
    playerList.broadcastSystemMessage(Component.literal("[DEBUG] ").withStyle(ChatFormatting.GRAY).append(Component.literal(
        msg
    )), false)
}

/**
 * The false flag is passed explicitly to each player's sendSystemMessage call.
 */
fun List<ServerPlayer>.sendMessage(msg: Component) {
    for (player in this) {
        player.sendSystemMessage(msg, false)
    }
}

fun List<ServerPlayer>.sendOverlayMessage(msg: Component) {
    for (player in this) {
        player.sendOverlayMessage(msg)
    }
}

/**
 * The timing packet goes out before the text packets, so the fade and stay values are set when the
 * title text arrives. Timings are in game ticks: fadeIn 10, stay 70 and fadeOut 20 give 0.5 s in,
 * 3.5 s shown and 1 s out at 20 ticks per second. A null subtitle sends no subtitle packet at all.
 */
fun ServerPlayer.sendTitle(title: Component, subtitle: Component?, fadeIn: Int, stay: Int, fadeOut: Int) {
    connection.send(ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut))
    connection.send(ClientboundSetTitleTextPacket(title))
    subtitle?.let { connection.send(ClientboundSetSubtitleTextPacket(it)) }
}

fun List<ServerPlayer>.sendTitle(title: Component, subtitle: Component?, fadeIn: Int, stay: Int, fadeOut: Int) {
    for (player in this) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut)
    }
}

/**
 * Resolves the text for this particular player through localizer.get, then sends it with the false
 * flag.
 */
fun <T : LanguageType> ServerPlayer.sendLocalizedMessage(localizer: Localizer<T>, req: LocalizerRequest) =
    sendSystemMessage(localizer.get(this, req), false)

fun <T : LanguageType> ServerPlayer.sendLocalizedOverlayMessage(localizer: Localizer<T>, req: LocalizerRequest) =
    sendOverlayMessage(localizer.get(this, req))


/**
 * The subtitle request is resolved only when present, so a null request stays null and sendTitle
 * then skips the subtitle packet.
 */
fun <T : LanguageType> ServerPlayer.sendLocalizedTitle(
    localizer: Localizer<T>,
    title: LocalizerRequest,
    subtitle: LocalizerRequest?,
    fadeIn: Int,
    stay: Int,
    fadeOut: Int
) =
    sendTitle(
        localizer.get(this, title),
        subtitle?.let { localizer.get(this, it) },
        fadeIn,
        stay,
        fadeOut
    )

fun <T : LanguageType> List<ServerPlayer>.sendLocalizedMessage(localizer: Localizer<T>, req: LocalizerRequest) {
    for (player in this) {
        player.sendLocalizedMessage(localizer, req)
    }
}

fun <T : LanguageType> List<ServerPlayer>.sendLocalizedOverlayMessage(localizer: Localizer<T>, req: LocalizerRequest) {
    for (player in this) {
        player.sendLocalizedOverlayMessage(localizer, req)
    }
}

fun <T : LanguageType> List<ServerPlayer>.sendLocalizedTitle(
    localizer: Localizer<T>,
    title: LocalizerRequest,
    subtitle: LocalizerRequest?,
    fadeIn: Int,
    stay: Int,
    fadeOut: Int
) {
    for (player in this) {
        player.sendLocalizedTitle(localizer, title, subtitle, fadeIn, stay, fadeOut)
    }
}

/**
 * Covers every player in the server's player list across all levels, unlike the ServerLevel
 * variants, and calls the one-argument sendSystemMessage where the list variants pass false.
 */
fun MinecraftServer.sendMessage(msg: Component) {
    for (player in playerList.players) {
        player.sendSystemMessage(msg)
    }
}

fun MinecraftServer.sendOverlayMessage(msg: Component) {
    for (player in playerList.players) {
        player.sendOverlayMessage(msg)
    }
}

fun MinecraftServer.sendTitle(title: Component, subtitle: Component?, fadeIn: Int, stay: Int, fadeOut: Int) {
    for (player in playerList.players) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut)
    }
}

fun <T : LanguageType> MinecraftServer.sendLocalizedMessage(localizer: Localizer<T>, msg: LocalizerRequest) {
    for (player in playerList.players) {
        player.sendLocalizedMessage(localizer, msg)
    }
}

fun <T : LanguageType> MinecraftServer.sendLocalizedOverlayMessage(localizer: Localizer<T>, msg: LocalizerRequest) {
    for (player in playerList.players) {
        player.sendLocalizedOverlayMessage(localizer, msg)
    }
}

fun <T : LanguageType> MinecraftServer.sendLocalizedTitle(
    localizer: Localizer<T>,
    title: LocalizerRequest,
    subtitle: LocalizerRequest?,
    fadeIn: Int,
    stay: Int,
    fadeOut: Int
) {
    for (player in playerList.players) {
        player.sendLocalizedTitle(localizer, title, subtitle, fadeIn, stay, fadeOut)
    }
}

/**
 * Reaches only the players that players() returns for this level.
 */
fun ServerLevel.sendMessage(msg: Component) {
    for (player in players()) {
        player.sendSystemMessage(msg)
    }
}

fun ServerLevel.sendOverlayMessage(msg: Component) {
    for (player in players()) {
        player.sendOverlayMessage(msg)
    }
}

fun ServerLevel.sendTitle(title: Component, subtitle: Component?, fadeIn: Int, stay: Int, fadeOut: Int) {
    for (player in players()) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut)
    }
}

fun <T : LanguageType> ServerLevel.sendLocalizedMessage(localizer: Localizer<T>, msg: LocalizerRequest) {
    for (player in players()) {
        player.sendLocalizedMessage(localizer, msg)
    }
}

fun <T : LanguageType> ServerLevel.sendLocalizedOverlayMessage(localizer: Localizer<T>, msg: LocalizerRequest) {
    for (player in players()) {
        player.sendLocalizedOverlayMessage(localizer, msg)
    }
}

fun <T : LanguageType> ServerLevel.sendLocalizedTitle(
    localizer: Localizer<T>,
    title: LocalizerRequest,
    subtitle: LocalizerRequest?,
    fadeIn: Int,
    stay: Int,
    fadeOut: Int
) {
    for (player in players()) {
        player.sendLocalizedTitle(localizer, title, subtitle, fadeIn, stay, fadeOut)
    }
}
