// Stand-in for DataFixerUpper: a data format codecs write to, reduced to conversions from and to NBT.
package com.mojang.serialization;

import net.minecraft.nbt.Tag;

public interface DynamicOps<T> {
    T fromTag(Tag tag);

    Tag toTag(T value);
}
