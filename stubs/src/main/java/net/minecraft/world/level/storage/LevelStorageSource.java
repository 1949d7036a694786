// Stand-in for Minecraft: the folder a world is stored in.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    public record LevelDirectory(Path path) {}

    public static class LevelStorageAccess {
        private final LevelDirectory directory;

        public LevelStorageAccess(Path path) { this.directory = new LevelDirectory(path); }

        public LevelDirectory getLevelDirectory() { return directory; }

        /** Every level, the overworld too, lives under dimensions/<namespace>/<path>. */
        public Path getDimensionPath(ResourceKey<Level> key) {
            return directory.path().resolve("dimensions").resolve(key.identifier().getNamespace()).resolve(key.identifier().getPath());
        }
    }
}
