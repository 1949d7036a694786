// Stand-in for Minecraft: a kind of item data, with the codec that stores it (null: not stored).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.resources.Identifier;

public record DataComponentType<T>(Identifier id, Codec<T> codec) {}
