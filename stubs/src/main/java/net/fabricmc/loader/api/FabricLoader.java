// Stand-in for Fabric Loader: the loader's API (game and config folders, entrypoints of every fabric.mod.json).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The working directory, absolute. */
    Path getGameDir();

    /** {@code <game dir>/config}. */
    Path getConfigDir();

    /** One instance of each class named under {@code entrypoints.<key>} in every fabric.mod.json, made once. */
    <T> List<T> getEntrypoints(String key, Class<T> type);
}
