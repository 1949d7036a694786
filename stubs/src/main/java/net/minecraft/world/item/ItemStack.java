// Stand-in for Minecraft: an item, a count and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** {id, count, components}; an empty stack can't be encoded. */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::encode, ItemStack::decode);
    /** CODEC, with an empty stack as an empty compound. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(stack -> stack.isEmpty() ? new CompoundTag() : encode(stack), ItemStack::decode);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void shrink(int n) { count -= n; }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return getItem().isIn(tag); }

    /**
     * Reads only components set on this stack and gives null otherwise, while Minecraft's get also
     * returns the item's default components.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    /**
     * An empty stack is copied as it is here, while Minecraft's copy returns EMPTY for it.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.getCount() == b.getCount() && a.components.equals(b.components);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Tag encode(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty stack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", stack.item.getId().toString());
        tag.putInt("count", stack.count);
        CompoundTag components = new CompoundTag();
        stack.components.forEach((type, value) -> {
            if (type.codec() != null) components.put(type.id().toString(), (Tag) ((Codec) type.codec()).encodeTag(value).getOrThrow());
        });
        if (!components.isEmpty()) tag.put("components", components);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ItemStack decode(Tag tag) {
        CompoundTag compound = tag.asCompound().orElseThrow();
        // An unknown id gives AIR and so an empty stack, and the count is not range-checked, while
        // Minecraft's codec rejects both.
        ItemStack stack = new ItemStack(Items.byId(Identifier.parse(compound.getString("id").orElseThrow())), compound.getInt("count").orElse(1));
        CompoundTag components = compound.getCompound("components").orElseGet(CompoundTag::new);
        for (DataComponentType<?> type : DataComponents.ALL) {
            Tag value = components.get(type.id().toString());
            if (value != null) stack.components.put(type, ((Codec) type.codec()).decodeTag(value).getOrThrow());
        }
        return stack;
    }
}
