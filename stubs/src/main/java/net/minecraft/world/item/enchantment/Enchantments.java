// Stand-in for Minecraft: enchantment keys.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> LUNGE = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("lunge"));

    private Enchantments() {}
}
