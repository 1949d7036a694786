// Stand-in for Minecraft: free-form NBT data on an item.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

/**
 * The record accessor tag() exposes the tag, which Minecraft keeps private.
 */
public record CustomData(CompoundTag tag) {
    public static final Codec<CustomData> CODEC = Codec.of(d -> d.tag.copy(), t -> new CustomData(t.asCompound().orElseThrow()));

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }
}
