// Stand-in for Minecraft: the values an item's model reads (stored: the strings).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.nbt.CompoundTag;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
    /**
     * Encodes only the strings, joined by newlines, while Minecraft's codec keeps all four lists.
     */
    public static final Codec<CustomModelData> CODEC = Codec.of(d -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("strings", String.join("\n", d.strings));
        return tag;
    }, t -> {
        String s = t.asCompound().orElseThrow().getString("strings").orElse("");
        return new CustomModelData(List.of(), List.of(), s.isEmpty() ? List.of() : List.of(s.split("\n")), List.of());
    });
}
