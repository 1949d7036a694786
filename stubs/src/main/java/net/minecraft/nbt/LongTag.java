// Stand-in for Minecraft: an NBT long tag (SNBT 1L).
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override
    public byte getId() { return 4; }

    @Override
    public LongTag copy() { return this; }

    @Override
    public String toString() { return value + "L"; }
}
