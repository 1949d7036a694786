// Stand-in for Minecraft: an NBT byte tag (SNBT 1b).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override
    public byte getId() { return 1; }

    @Override
    public ByteTag copy() { return this; }

    @Override
    public String toString() { return value + "b"; }
}
