// Stand-in for Minecraft: an NBT double tag (SNBT 1.5d).
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    @Override
    public byte getId() { return 6; }

    @Override
    public DoubleTag copy() { return this; }

    @Override
    public String toString() { return value + "d"; }
}
