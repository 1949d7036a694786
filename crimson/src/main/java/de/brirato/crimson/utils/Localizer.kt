/*
 * Turns a translation key into a Component for a player or a language. Subclasses supply getLang
 * and getTranslation. A lookup tries the requested language, then the default language, and
 * finally the raw key. The %N placeholders in the template are replaced with the request's
 * argument Components.
 */
package de.brirato.crimson.utils

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import net.minecraft.server.level.ServerPlayer

abstract class Localizer<T : LanguageType>(
    val default: T
) {
    abstract fun getLang(player: ServerPlayer): T

    abstract fun getTranslation(lang: T, key: String): String?

    fun get(player: ServerPlayer, req: LocalizerRequest): Component {
        val lang = getLang(player)
        return get(lang, req)
    }

    fun get(lang: T, req: LocalizerRequest): Component {
        // If neither the requested nor the default language has the key, the key itself becomes
        // the template.
        val translation = getTranslation(lang, req.key)
            ?: getTranslation(default, req.key)
            ?: req.key

        return buildComponent(translation, req.baseStyle, req.args ?: emptyList())
    }

    // Replaces each %N in the template with args[N], styling the literal text with baseStyle
    private fun buildComponent(template: String, baseStyle: Style, args: List<Component>): Component {
        // An empty root holds the literal parts and the arguments as siblings, so each part keeps
        // its own style.
        val result = Component.literal("")
        // Only one digit is matched, so a template with "%12" uses args[1] followed by a literal
        // "2".
        val regex = "%(\\d)".toRegex()
        var lastIndex = 0

        regex.findAll(template).forEach { match ->
            val start = match.range.first
            val end = match.range.last + 1

            val templatePart = template.substring(lastIndex, start)
            val index = match.groups[1]?.value?.toInt()?: throw RuntimeException("Localization template: $template | Can't find index in $match")
            // An index at or beyond args.size throws IndexOutOfBoundsException.
            val placeholder = args[index]

            result.append(Component.literal(templatePart).withStyle(baseStyle))
            result.append(placeholder)

            lastIndex = end
        }

        // This appends any text after the last placeholder, so a template with no placeholders
        // becomes one styled literal.
        if (lastIndex < template.length) {
            result.append(Component.literal(template.substring(lastIndex)).withStyle(baseStyle))
        }
        return result
    }
}
