// Stand-in for Minecraft: the items the project and its console verbs use, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Only the items below are registered, so byId gives AIR for any other vanilla id.
     */
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();
    public static final Item AIR = add(new Item(id("air"), 1, Set.of()));
    public static final Item STONE = add(new BlockItem(id("stone"), Blocks.STONE));
    public static final Item DIAMOND = add(new Item(id("diamond"), 1, Set.of()));
    public static final Item DIAMOND_SWORD = add(new Item(id("diamond_sword"), 7, Set.of()));
    public static final Item MACE = add(new MaceItem(id("mace")));
    public static final Item IRON_SPEAR = add(new Item(id("iron_spear"), 4, Set.of(ItemTags.SPEARS)));
    public static final Item DIAMOND_SPEAR = add(new Item(id("diamond_spear"), 5, Set.of(ItemTags.SPEARS)));
    public static final Item FIREWORK_ROCKET = add(new Item(id("firework_rocket"), 1, Set.of()));

    private static Identifier id(String path) { return Identifier.withDefaultNamespace(path); }

    private static Item add(Item item) {
        BY_ID.put(item.getId(), item);
        return item;
    }

    /** The item of that id, or AIR. */
    public static Item byId(Identifier id) { return BY_ID.getOrDefault(id, AIR); }

    private Items() {}
}
