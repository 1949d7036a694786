// Stand-in for Minecraft: server.properties, loaded from and stored to a file.
package net.minecraft.server.dedicated;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class Settings {
    protected final Properties properties;

    public Settings(Properties properties) { this.properties = properties; }

    public static Properties loadFromFile(Path path) {
        Properties properties = new Properties();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                properties.load(reader);
            } catch (IOException e) {
                // Throws here, while Minecraft logs the error and returns empty properties.
                throw new UncheckedIOException(e);
            }
        }
        return properties;
    }

    public String get(String key, String fallback) { return properties.getProperty(key, fallback); }

    public void store(Path path) {
        try (Writer writer = Files.newBufferedWriter(path)) {
            properties.store(writer, "Minecraft server properties");
        } catch (IOException e) {
            // Throws here, while Minecraft only logs a failed write.
            throw new UncheckedIOException(e);
        }
    }
}
