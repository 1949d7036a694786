// Stand-in for Minecraft: an NBT string (SNBT "text", quotes and backslashes escaped).
package net.minecraft.nbt;

import java.util.Optional;

public record StringTag(String value) implements Tag {
    @Override
    public byte getId() { return 8; }

    @Override
    public StringTag copy() { return this; }

    @Override
    public Optional<String> asString() { return Optional.of(value); }

    @Override
    public String toString() { return quote(value); }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
