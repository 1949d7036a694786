// Stand-in for Minecraft: a registry of values by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public T register(ResourceKey<T> key, T value) {
        // In this stub a repeated key replaces its entry, while Minecraft's registries throw on a
        // duplicate key.
        entries.put(key, new Holder.Reference<>(key, value));
        return value;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key)); }

    public T getValue(ResourceKey<T> key) { return get(key).map(Holder.Reference::value).orElse(null); }
}
