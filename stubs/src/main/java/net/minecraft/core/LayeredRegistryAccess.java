// Stand-in for Minecraft: registries in layers; here all layers share one access.
package net.minecraft.core;

public class LayeredRegistryAccess<T> {
    private final RegistryAccess access;

    public LayeredRegistryAccess(RegistryAccess access) { this.access = access; }

    public RegistryAccess compositeAccess() { return access; }
}
