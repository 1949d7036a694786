// Stand-in for Minecraft: a text colour (RGB, optionally named after a legacy colour); equal by RGB value.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF, null); }

    /** The colour of a legacy colour format, or null for non-colours. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    /** Reads what serialize() writes ("red" or "#FF5555"); anything else throws IllegalArgumentException. */
    static TextColor parse(String s) {
        if (s.startsWith("#")) return fromRgb(Integer.parseInt(s.substring(1), 16));
        ChatFormatting format = ChatFormatting.getByName(s.toUpperCase(Locale.ROOT));
        if (format == null || !format.isColor()) throw new IllegalArgumentException("Unknown colour " + s);
        return fromLegacyFormat(format);
    }

    public int getValue() { return value; }

    /** The legacy name ("red") or "#RRGGBB". */
    public String serialize() { return name != null ? name : String.format("#%06X", value); }

    @Override
    public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return serialize(); }
}
