// Stand-in for Minecraft: the layers of a flat world.
package net.minecraft.world.level.levelgen.flat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class FlatLevelGeneratorSettings {
    private final List<FlatLayerInfo> layersInfo = new ArrayList<>();

    public static FlatLevelGeneratorSettings getDefault(HolderGetter<Biome> biomes, HolderGetter<StructureSet> structureSets, HolderGetter<PlacedFeature> features) {
        FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings();
        settings.layersInfo.add(new FlatLayerInfo(1, Blocks.STONE));
        settings.layersInfo.add(new FlatLayerInfo(2, Blocks.DIRT));
        settings.updateLayers();
        return settings;
    }

    public List<FlatLayerInfo> getLayersInfo() { return layersInfo; }

    /** The generator reads the layer list as it is; the stand-in generates no blocks. */
    public void updateLayers() {}
}
