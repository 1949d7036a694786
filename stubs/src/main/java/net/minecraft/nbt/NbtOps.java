// Stand-in for Minecraft: the NBT format for codecs (tags pass through unchanged).
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public enum NbtOps implements DynamicOps<Tag> {
    INSTANCE;

    @Override
    public Tag fromTag(Tag tag) { return tag; }

    @Override
    public Tag toTag(Tag value) { return value; }
}
