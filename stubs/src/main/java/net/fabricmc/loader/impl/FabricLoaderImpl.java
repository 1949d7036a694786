// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and makes the entrypoints it names.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoaderImpl() {
    }

    @Override
    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        // Fabric Loader creates the config folder when it is missing; this stub only resolves the
        // path.
        return getGameDir().resolve("config");
    }

    @Override
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> made = entrypoints.get(key);
        if (made == null) {
            made = new ArrayList<>();
            for (String name : names(key, "entrypoints", "value")) {
                try {
                    // Only a public no-argument constructor is used, so Fabric Loader's
                    // Class::member entries and language adapters fail here.
                    made.add(Class.forName(name, true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot make entrypoint " + key + " = " + name, e);
                }
            }
            entrypoints.put(key, made);
        }
        List<T> result = new ArrayList<>();
        for (Object o : made) result.add(type.cast(o));
        return Collections.unmodifiableList(result);
    }

    /** Every string (or object's {@code field}) in the array {@code section.key} (or top-level {@code key} if section is null) of every fabric.mod.json. */
    static List<String> names(String key, String section, String field) {
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(r).getAsJsonObject();
                }
                JsonObject holder = section == null ? mod : mod.getAsJsonObject(section);
                if (holder == null || !holder.has(key)) continue;
                for (JsonElement e : holder.getAsJsonArray(key)) {
                    names.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }
}
