// Stand-in for Minecraft: an NBT list (SNBT [a,b]); here any mix of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return 9; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public String toString() { return stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
