// Stand-in for Minecraft: registry-aware ops, here simply delegating to another format.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import net.minecraft.nbt.Tag;

public record RegistryOps<T>(DynamicOps<T> delegate) implements DynamicOps<T> {
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate) { return new RegistryOps<>(delegate); }

    @Override
    public T fromTag(Tag tag) { return delegate.fromTag(tag); }

    @Override
    public Tag toTag(T value) { return delegate.toTag(value); }
}
