// Stand-in for Minecraft: an NBT int tag (SNBT 1).
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public byte getId() { return 3; }

    @Override
    public IntTag copy() { return this; }

    @Override
    public String toString() { return String.valueOf(value); }
}
