// Stand-in for Minecraft: an NBT value; toString() gives its SNBT text.
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag {
    /** The type id used by NbtIo: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte getId();

    Tag copy();

    default Optional<CompoundTag> asCompound() { return Optional.empty(); }

    default Optional<String> asString() { return Optional.empty(); }
}
