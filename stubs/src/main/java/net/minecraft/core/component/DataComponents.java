// Stand-in for Minecraft: the item data components the project uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.Fireworks;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>(Identifier.withDefaultNamespace("custom_data"), CustomData.CODEC);
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>(Identifier.withDefaultNamespace("custom_model_data"), CustomModelData.CODEC);
    /**
     * This stub gives no codec, so fireworks are not stored, while Minecraft's fireworks component
     * has one.
     */
    public static final DataComponentType<Fireworks> FIREWORKS = new DataComponentType<>(Identifier.withDefaultNamespace("fireworks"), null);
    public static final List<DataComponentType<?>> ALL = List.of(CUSTOM_DATA, CUSTOM_MODEL_DATA, FIREWORKS);

    private DataComponents() {}
}
