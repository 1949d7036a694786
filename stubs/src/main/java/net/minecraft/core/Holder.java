// Stand-in for Minecraft: a value held directly or by a registry reference.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {}

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
