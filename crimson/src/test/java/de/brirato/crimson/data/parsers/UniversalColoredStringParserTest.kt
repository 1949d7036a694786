/*
 * Checks that UniversalColoredStringParser.parse turns legacy & and § colour codes mixed with
 * angle-bracket tags into one sibling per styled run.
 */
package de.brirato.crimson.data.parsers

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.TextColor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UniversalColoredStringParserTest {
    @Test
    fun legacyCodesAndTags() {
        val parts = UniversalColoredStringParser.parse("&cRed <bold>bold").siblings
        assertEquals(listOf("Red ", "bold"), parts.map { it.string })
        // The red set by &c carries into the run that <bold> starts.
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), parts[1].style.color)
        assertEquals(listOf(false, true), parts.map { it.style.isBold })

        // §9 is 5555ff and stays on through closing tags. A closing tag ends only its own style.
        // After <reset><gold>, bold is off and the colour is ffaa00. The unknown <foo> produces no
        // text, and a trailing & stays literal.
        assertEquals(listOf("a 5555ff false true", "b 5555ff true false", "c 5555ff false false", "d ff8800 true false", "e& ffaa00 false false"),
            UniversalColoredStringParser.parse("§9<italic>a</italic><bold>b</bold>c<#FF8800><bold>d<reset><gold><foo>e&").siblings
                .map { "${it.string} ${it.style.color?.value?.toString(16)} ${it.style.isBold} ${it.style.isItalic}" })
    }
}
