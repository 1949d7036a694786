// Stand-in for Minecraft: an NBT float tag (SNBT 1.5f).
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    @Override
    public byte getId() { return 5; }

    @Override
    public FloatTag copy() { return this; }

    @Override
    public String toString() { return value + "f"; }
}
