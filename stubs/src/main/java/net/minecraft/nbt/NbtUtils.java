// Stand-in for Minecraft: SNBT text of a compound, and a parser for it.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class NbtUtils {
    private NbtUtils() {}

    /**
     * Minecraft packs the structure template and pretty-prints it over several lines; this stub
     * gives only the compound's one-line toString().
     */
    public static String structureToSnbt(CompoundTag tag) { return tag.toString(); }

    /** Parses SNBT such as {@code {a:1,"b c":"x",l:[1b,2L,3.5f,4.5d],n:{}}}; malformed text throws. */
    public static CompoundTag snbtToStructure(String text) throws CommandSyntaxException {
        // Minecraft also unpacks the structure template after parsing; this stub returns the
        // parsed compound unchanged.
        StringReader reader = new StringReader(text);
        Tag tag = readValue(reader);
        reader.skipWhitespace();
        if (reader.canRead()) throw reader.error("Unexpected trailing data");
        if (tag instanceof CompoundTag compound) return compound;
        throw new CommandSyntaxException("Expected a compound, got " + tag, text, 0);
    }

    private static Tag readValue(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected a value");
        char c = reader.peek();
        if (c == '{') {
            reader.skip();
            CompoundTag compound = new CompoundTag();
            if (!closes(reader, '}')) do {
                reader.skipWhitespace();
                int start = reader.getCursor();
                String key = reader.readString();
                if (reader.getCursor() == start) throw reader.error("Expected a key");
                reader.skipWhitespace();
                reader.expect(':');
                compound.put(key, readValue(reader));
            } while (separated(reader, '}'));
            return compound;
        }
        if (c == '[') {
            reader.skip();
            ListTag list = new ListTag();
            // Typed arrays such as [I;1,2] throw here, while Minecraft parses them.
            if (!closes(reader, ']')) do list.add(readValue(reader)); while (separated(reader, ']'));
            return list;
        }
        if (c == '"' || c == '\'') return new StringTag(reader.readQuotedString());
        String token = reader.readUnquotedString();
        if (token.isEmpty()) throw reader.error("Expected a value");
        return typed(token);
    }

    /** True (and consumed) if the container closes right away. */
    private static boolean closes(StringReader reader, char close) {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != close) return false;
        reader.skip();
        return true;
    }

    /** True after a ',', false after the closing char; anything else throws. */
    private static boolean separated(StringReader reader, char close) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            return true;
        }
        reader.expect(close);
        return false;
    }

    /** 1b byte, 1 int, 1L long, 1.5f float, 1.5d or 1.5 double, true/false bytes; any other word is a string. */
    private static Tag typed(String s) {
        String body = s.substring(0, s.length() - 1);
        try {
            // There is no short case, so "1s" becomes a string here, while Minecraft reads it as a
            // short.
            switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                case 'b': return new ByteTag(Byte.parseByte(body));
                case 'l': return new LongTag(Long.parseLong(body));
                case 'f': return new FloatTag(Float.parseFloat(body));
                case 'd': return new DoubleTag(Double.parseDouble(body));
                default:
            }
        } catch (NumberFormatException ignored) {
            // not a number with that suffix
        }
        if (s.equals("true") || s.equals("false")) return new ByteTag((byte) (s.equals("true") ? 1 : 0));
        if (s.matches("[-+]?\\d+")) {
            try {
                return new IntTag(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
                return new StringTag(s);
            }
        }
        if (s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return new DoubleTag(Double.parseDouble(s));
        return new StringTag(s);
    }
}
