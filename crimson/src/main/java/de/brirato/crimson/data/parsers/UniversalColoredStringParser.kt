/*
 * Turns a string that mixes legacy codes (a symbol from LEGACY_SYMBOLS followed by a
 * ChatFormatting code character) and angle-bracket tags into a Component. parse walks the input
 * once, collecting plain characters in a buffer and tracking the Style currently in force. Each
 * time a code or tag is met, flush appends the buffered text as a literal child in the old style,
 * and only then is the style changed. applyFormat maps a ChatFormatting value onto a Style and
 * serves both the legacy path and the named-tag path. For example, "&cHi <bold>you" gives "Hi" in
 * red, then "you" in red and bold.
 */
package de.brirato.crimson.data.parsers

import java.util.Locale

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.Style
import net.minecraft.network.chat.TextColor

/**
 * Both symbols are treated the same; one that sits in the last position of the input is kept as
 * plain text.
 */
internal val LEGACY_SYMBOLS = setOf('§', '&')

object UniversalColoredStringParser {
    fun parse(input: String): Component {
        // The empty root holds one styled child per flushed run of text, so an empty input returns
        // a component with no children.
        val result = Component.literal("")
        var currentStyle = Style.EMPTY
        val buffer = StringBuilder()
        var i = 0

        while (i < input.length) {
            val c = input[i]

            // 1. Check for Legacy Color Codes (§ or & + code)
            if (c in LEGACY_SYMBOLS && i + 1 < input.length) {
                val code = input[i + 1]
                val format = ChatFormatting.getByCode(code)

                if (format != null) {
                    // Flush buffer with current style
                    flush(buffer, result, currentStyle)

                    // Apply new format/color to the style
                    currentStyle = applyFormat(currentStyle, format)
                    // The symbol and its code are consumed; with an unknown code both stay as text
                    i += 2
                    continue
                }
            }

            // 2. Check for Tag Codes (<Tag>)
            if (c == '<') {
                // Only the first '>' after the '<' closes the tag; if there is none, the '<' falls
                // through and is kept as text.
                val closeIndex = input.indexOf('>', i)
                if (closeIndex != -1) {
                    val tagContent = input.substring(i + 1, closeIndex)

                    // Flush buffer before changing style
                    flush(buffer, result, currentStyle)

                    when {
                        // Handle Hex Codes: <#FFFFFF>
                        tagContent.startsWith("#") -> {
                            try {
                                // The digits are read as they stand, so "#FF0000" is 0xFF0000 but
                                // "#FFF" is 0x000FFF; a failed parse leaves the style unchanged
                                // and still drops the tag.
                                val hexValue = tagContent.substring(1).toInt(16)
                                currentStyle = currentStyle.withColor(TextColor.fromRgb(hexValue))
                            } catch (_: Throwable) {}
                        }
                        // Handle standard tags: <Bold>, <Italic>, etc.
                        tagContent.equals("bold", ignoreCase = true) -> { currentStyle = currentStyle.withBold(true) }
                        tagContent.equals("/bold", ignoreCase = true) -> { currentStyle = currentStyle.withBold(false) }
                        tagContent.equals("italic", ignoreCase = true) -> { currentStyle = currentStyle.withItalic(true) }
                        tagContent.equals("/italic", ignoreCase = true) -> { currentStyle = currentStyle.withItalic(false) }
                        tagContent.equals("reset", ignoreCase = true) -> { currentStyle = Style.EMPTY }
                        // Handle Named Colors: <red>, <blue>, etc.
                        else -> {
                            // Because the result goes through applyFormat, names such as
                            // "underline" or "strikethrough" work here as well as colours.
                            val color = ChatFormatting.getByName(tagContent.uppercase(Locale.ROOT))
                            if (color != null) {
                                currentStyle = applyFormat(currentStyle, color)
                            }
                        }
                    }
                    // Resume scanning right after the '>'.
                    i = closeIndex + 1
                    continue
                }
            }

            // 3. Regular Character
            buffer.append(c)
            i++
        }

        // Flush any remaining text
        flush(buffer, result, currentStyle)
        return result
    }

    private fun applyFormat(style: Style, format: ChatFormatting): Style {
        return when (format) {
            ChatFormatting.BOLD -> style.withBold(true)
            ChatFormatting.ITALIC -> style.withItalic(true)
            ChatFormatting.UNDERLINE -> style.withUnderlined(true)
            ChatFormatting.STRIKETHROUGH -> style.withStrikethrough(true)
            ChatFormatting.RESET -> Style.EMPTY
            else -> if (format.color != null) {
                style.withColor(TextColor.fromRgb(format.color!!))
            } else {
                style
            }
        }
    }

    private fun flush(buffer: StringBuilder, result: MutableComponent, style: Style) {
        if (buffer.isNotEmpty()) {
            // Each run keeps the style in force when it was collected, since later changes assign
            // a new value to currentStyle.
            result.append(Component.literal(buffer.toString()).withStyle(style))
            buffer.clear()
        }
    }
}
