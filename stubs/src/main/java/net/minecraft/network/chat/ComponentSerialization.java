// Stand-in for Minecraft: the component codec; NBT form {text:"..", <style fields>, extra:[<siblings>]}.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::write, ComponentSerialization::read);

    private ComponentSerialization() {}

    private static Tag write(Component component) {
        CompoundTag tag = new CompoundTag();
        tag.putString("text", component.getContents());
        Style.Serializer.write(component.getStyle(), tag);
        if (!component.getSiblings().isEmpty()) {
            ListTag extra = new ListTag();
            component.getSiblings().forEach(sibling -> extra.add(write(sibling)));
            tag.put("extra", extra);
        }
        return tag;
    }

    private static Component read(Tag tag) {
        // Minecraft also decodes a plain string or a list as a component; this stub throws on
        // anything but a compound.
        CompoundTag compound = tag.asCompound().orElseThrow(() -> new IllegalArgumentException("Not a compound"));
        MutableComponent component = Component.literal(compound.getString("text").orElse("")).setStyle(Style.Serializer.read(compound));
        compound.getList("extra").ifPresent(extra -> extra.forEach(sibling -> component.append(read(sibling))));
        return component;
    }
}
