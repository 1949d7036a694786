// Stand-in for Minecraft: the immutable style of a text component (colour and flags; null = not set).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;

/**
 * Minecraft's Style also carries click and hover events, insertion text, font and shadow colour;
 * this stub keeps only the colour and the five flags, so those are neither stored, compared nor
 * serialized.
 */
public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public TextColor getColor() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }
    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }
    public boolean isStrikethrough() { return Boolean.TRUE.equals(strikethrough); }
    public boolean isObfuscated() { return Boolean.TRUE.equals(obfuscated); }
    public boolean isEmpty() { return equals(EMPTY); }

    public Style withColor(TextColor color) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withColor(ChatFormatting format) { return withColor(format == null ? null : TextColor.fromLegacyFormat(format)); }
    public Style withBold(Boolean bold) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(Boolean italic) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withUnderlined(Boolean underlined) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withStrikethrough(Boolean strikethrough) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withObfuscated(Boolean obfuscated) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }

    /** A colour sets the colour (keeping the flags), a format sets its flag, RESET gives EMPTY. */
    public Style applyFormat(ChatFormatting format) {
        switch (format) {
            case BOLD: return withBold(true);
            case ITALIC: return withItalic(true);
            case UNDERLINE: return withUnderlined(true);
            case STRIKETHROUGH: return withStrikethrough(true);
            case OBFUSCATED: return withObfuscated(true);
            case RESET: return EMPTY;
            default: return withColor(format);
        }
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return style;
    }

    /** This style over {@code parent}: each value this style sets wins, the rest come from the parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    /** NBT form: a compound with "color" ("red" or "#RRGGBB") and the set flags as bytes. */
    public static final class Serializer {
        public static final Codec<Style> CODEC = Codec.of(style -> write(style, new CompoundTag()),
                tag -> read(tag.asCompound().orElseThrow(() -> new IllegalArgumentException("Not a compound"))));

        private Serializer() {}

        static CompoundTag write(Style style, CompoundTag tag) {
            if (style.color != null) tag.putString("color", style.color.serialize());
            String[] keys = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
            Boolean[] flags = {style.bold, style.italic, style.underlined, style.strikethrough, style.obfuscated};
            for (int i = 0; i < keys.length; i++) if (flags[i] != null) tag.putBoolean(keys[i], flags[i]);
            return tag;
        }

        /**
         * Any other key is ignored, so a compound with Minecraft's click, hover, insertion or font
         * fields decodes without them.
         */
        static Style read(CompoundTag tag) {
            return new Style(tag.getString("color").map(TextColor::parse).orElse(null), tag.getBoolean("bold").orElse(null),
                    tag.getBoolean("italic").orElse(null), tag.getBoolean("underlined").orElse(null),
                    tag.getBoolean("strikethrough").orElse(null), tag.getBoolean("obfuscated").orElse(null));
        }
    }
}
