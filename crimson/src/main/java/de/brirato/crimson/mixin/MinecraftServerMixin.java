/*
 * Adds runtime creation, removal and discovery of extra dimensions to the server through the
 * WorldExtension hooks. Loading builds an empty level that uses the overworld's dimension type and
 * the world seed, then registers it in the server's level map. Unloading takes the level out of
 * that map, winds down its chunk source, closes it, and then runs an optional callback. Each
 * level's storage lives under the save's dimensions/<namespace>/<path> folder, and listing finds
 * levels by scanning that two-level layout. The shadowed fields give access to the server's
 * private world data, level map, executor, registries and storage.
 */
package de.brirato.crimson.mixin;

import com.google.common.collect.ImmutableList;

import de.brirato.crimson.Crimson;
import de.brirato.crimson.extensions.mixinHooks.WorldExtension;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin implements WorldExtension {

    @Final
    @Shadow
    protected WorldData worldData;

    @Final
    @Shadow
    private Map<ResourceKey<Level>, ServerLevel> levels;

    @Final
    @Shadow
    private Executor executor;

    @Final
    @Shadow
    private LayeredRegistryAccess<RegistryLayer> registries;

    @Final
    @Shadow
    protected LevelStorageSource.LevelStorageAccess storageSource;

    @Override
    public @NonNull ServerLevel crimson$loadLevel(@NonNull Identifier id) {
        Crimson.Log.info("Loading level " + id);
        MinecraftServer server = (MinecraftServer) (Object) this;

        ResourceKey<Level> worldKey = ResourceKey.create(
                Registries.DIMENSION,
                id
        );

        HolderGetter<Biome> biomes = server.registryAccess().lookupOrThrow(Registries.BIOME);
        HolderGetter<StructureSet> structureSets = server.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET);
        HolderGetter<PlacedFeature> features = server.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);

        // Flat generator with a single air layer, i.e. an empty void world
        FlatLevelGeneratorSettings flatSettings = FlatLevelGeneratorSettings.getDefault(biomes, structureSets, features);
        // The default preset's layer list is edited in place. updateLayers is called after the
        // edit so the settings rebuild their layer state from the new list before the generator is
        // built.
        flatSettings.getLayersInfo().clear();
        flatSettings.getLayersInfo().add(new FlatLayerInfo(1, Blocks.AIR));
        flatSettings.updateLayers();

        FlatLevelSource generator = new FlatLevelSource(flatSettings);

        // The dimension registry comes from the composite registry access. Only the overworld's
        // dimension type is reused, and its generator is swapped for the void one.
        Registry<LevelStem> dimensions = this.registries.compositeAccess().lookupOrThrow(Registries.LEVEL_STEM);

        LevelStem overworld = dimensions.getValue(LevelStem.OVERWORLD);
        assert overworld != null;

        LevelStem levelStem = new LevelStem(overworld.type(), generator);

        // The biome zoom seed is computed from the world seed by BiomeManager.
        long seed = server.getWorldGenSettings().options().seed();
        long biomeZoomSeed = BiomeManager.obfuscateSeed(seed);

        ServerLevel flatWorld = new ServerLevel(
                server,
                this.executor,
                this.storageSource,
                new DerivedLevelData(this.worldData, this.worldData.overworldData()),
                worldKey,
                levelStem,
                false,
                biomeZoomSeed,
                ImmutableList.of(),
                true
        );

        // Putting the level in this shadowed map is what lets the server find it by key, for
        // example through getLevel in crimson$unloadLevel.
        levels.put(worldKey, flatWorld);

        return flatWorld;
    }

    @Override
    public void crimson$unloadLevel(@NonNull Identifier id, Runnable callback) {
        Crimson.Log.info("Unloading level " + id);
        var server = (MinecraftServer) (Object) this;

        ResourceKey<Level> key = ResourceKey.create(
                Registries.DIMENSION,
                id
        );

        ServerLevel level = server.getLevel(key);
        if (level == null) return;

        // The level leaves the map first. Then its chunk tickets are deactivated and the chunk
        // source gets one more tick with an always-true condition before close.
        levels.remove(key);
        level.getChunkSource().deactivateTicketsOnClosing();;
        level.getChunkSource().tick(() -> true, false);

        try {
            level.close();
            // The callback runs only after close succeeds. An IOException from close is rethrown
            // unchecked, and the callback is skipped.
            if (callback != null) callback.run();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public @NonNull Path crimson$levelPath(Identifier id) {
        Path root = this.storageSource.getLevelDirectory().path();
        return root.resolve(Path.of("dimensions", id.getNamespace(), id.getPath()));
    }

    @Override
    public @NonNull Path crimson$levelNamespacePath(@NonNull String namespace) {
        // Uses the same layout one folder up, giving <level directory>/dimensions/<namespace>.
        Path root = this.storageSource.getLevelDirectory().path();
        return root.resolve(Path.of("dimensions", namespace));
    }

    @Override
    public @NonNull List<Identifier> crimson$availableLevels() {
        Path dimensionsDir = this.storageSource
                .getLevelDirectory()
                .path()
                .resolve("dimensions");

        List<Identifier> result = new ArrayList<>();

        if (!Files.exists(dimensionsDir)) return result;

        try (Stream<Path> namespaceDirs = Files.list(dimensionsDir)) {
            namespaceDirs.forEach(namespaceDir -> {
                if (!Files.isDirectory(namespaceDir)) return;

                String namespace = namespaceDir.getFileName().toString();

                try (Stream<Path> idDirs = Files.list(namespaceDir)) {
                    idDirs.forEach(idDir -> {
                        if (!Files.isDirectory(idDir)) return;

                        String path = idDir.getFileName().toString();

                        // For example, dimensions/crimson/arena gives crimson:arena. Only the
                        // folder's presence is checked, not what it contains.
                        result.add(Identifier.fromNamespaceAndPath(namespace, path));
                    });
                } catch (IOException ignored) {}
            });
        } catch (IOException ignored) {}

        return result;
    }
}
