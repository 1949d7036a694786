// Stand-in for Minecraft: the set of registries a server holds.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // In this stub an unknown key gets a new empty registry, while Minecraft throws.
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>((ResourceKey<Registry<Object>>) k));
    }

    public <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops); }
}
