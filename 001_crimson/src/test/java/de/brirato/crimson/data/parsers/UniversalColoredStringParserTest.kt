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
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), parts[1].style.color)
        assertEquals(listOf(false, true), parts.map { it.style.isBold })
    }
}
