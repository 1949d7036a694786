// Stand-in for Minecraft: item tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /**
     * Only this one tag is defined in this stub.
     */
    public static final TagKey<Item> SPEARS = new TagKey<>(Registries.ITEM, Identifier.withDefaultNamespace("spears"));

    private ItemTags() {}
}
