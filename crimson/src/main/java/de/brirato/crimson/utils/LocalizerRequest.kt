/*
 * Bundles a translation key, a base style and argument components into one serializable value,
 * using custom serializers for the style and the components.
 */
package de.brirato.crimson.utils

import de.brirato.crimson.data.serializers.ChatComponentSerializer
import de.brirato.crimson.data.serializers.StyleSerializer
import kotlinx.serialization.Serializable
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style

/**
 * Args defaults to an empty list, so a request may carry only a key and a style.
 */
@Serializable
data class LocalizerRequest(
    val key: String,
    @Serializable(with = StyleSerializer::class)
    val baseStyle: Style,
    val args: List<@Serializable(with = ChatComponentSerializer::class) Component> = listOf(),
)
