package de.brirato.crimson.data.storage

import com.electronwill.nightconfig.core.UnmodifiableConfig
import com.electronwill.nightconfig.core.file.CommentedFileConfig
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import net.fabricmc.loader.api.FabricLoader

open class TomlConfig(
    val resourceSourcePath: String,
    targetConfigPath: String? = null,
) {
    /**
     * With no targetConfigPath, the file in the config directory uses the resource's relative
     * path.
     */
    private val configPath: Path = FabricLoader.getInstance().configDir
        .resolve(targetConfigPath ?: resourceSourcePath)
    lateinit var config: CommentedFileConfig
    private lateinit var defaultConfig: CommentedFileConfig

    /**
     * Construction therefore throws if the bundled default is missing, and creates the user file
     * on first run.
     */
    init {
        reload()
    }

    fun reload() {
        val resourceAsStream = javaClass.classLoader.getResourceAsStream(resourceSourcePath)
            ?: throw RuntimeException("Default $resourceSourcePath not found in resources!")

        // The builder reads from a path, so the bundled default goes through a temp file; it is
        // loaded into memory before deletion.
        val tempFile = Files.createTempFile("${resourceSourcePath.substringAfterLast('/')}_default", ".toml")
        resourceAsStream.use { Files.copy(it, tempFile, StandardCopyOption.REPLACE_EXISTING) }
        defaultConfig = CommentedFileConfig.builder(tempFile)
            .preserveInsertionOrder()
            .build()
        defaultConfig.load()
        Files.deleteIfExists(tempFile)

        // An existing user file is never overwritten, so reload keeps the user's edits.
        if (Files.notExists(configPath)) {
            copyDefaultConfig()
        }

        // Saved synchronously, so the file is complete as soon as set or save returns.
        config = CommentedFileConfig.builder(configPath)
            .sync()
            .autosave()
            .preserveInsertionOrder()
            .build()

        config.load()
    }

    fun save() {
        config.save()
    }

    private fun copyDefaultConfig() {
        val resourceAsStream = javaClass.classLoader.getResourceAsStream(resourceSourcePath)
            ?: throw RuntimeException("Default $resourceSourcePath not found in resources!")

        resourceAsStream.use {
            Files.createDirectories(configPath.parent)
            Files.copy(it, configPath)
        }
    }

    /**
     * Returns a pretty-printed string representation of the configuration.
     *
     * @param config The configuration node to print (defaults to the full config).
     * @param indent The current indentation level (defaults to empty string).
     * @return A string representation of the configuration.
     */
    fun prettyPrintConfig(config: UnmodifiableConfig = this.config, indent: String = ""): String {
        val sb = StringBuilder()

        config.entrySet().forEach { entry ->
            val key = entry.key
            // Recursion reaches this check too, so a "meta" key is hidden at every depth.
            if (key == "meta") return@forEach
            val value = entry.getRawValue<Any>()

            when (value) {
                is UnmodifiableConfig -> {
                    sb.append("$indent$key {\n")
                    // Each nesting level adds four spaces of indent.
                    sb.append(prettyPrintConfig(value, "$indent    "))
                    sb.append("$indent}\n")
                }
                is List<*> -> {
                    sb.append("$indent$key = [\n")
                    value.forEach {
                        if (it is UnmodifiableConfig) {
                            sb.append("$indent    {\n")
                            sb.append(prettyPrintConfig(it, "$indent        "))
                            sb.append("$indent    }\n")
                        } else {
                            sb.append("$indent    $it\n")
                        }
                    }
                    sb.append("$indent]\n")
                }
                else -> {
                    sb.append("$indent$key = $value\n")
                }
            }
        }

        return sb.toString()
    }

    /**
     * Retrieves a value from the configuration using a dot-separated path.
     * Missing values are taken from the default config and written back.
     *
     * @param path The dot-separated path to the desired configuration node (e.g., "level_generation.structure_generation.spike_probability").
     * @return The value at the specified path, cast to the desired type.
     * @throws Error if the path exists neither in the config nor in the default config.
     */
    fun <T> get(path: String): T {
        // The cast to T is unchecked; a wrong T fails where the result is used, not here.
        val value = config.get<Any>(path)
        if (value != null) {
            return value as T
        }
        // A null or absent user value falls back to the default, which is written into the user
        // file.
        val defaultValue = defaultConfig.get<Any>(path)
        if (defaultValue != null) {
            config.set<Any>(path, defaultValue)
            config.save()
            return defaultValue as T
        } else {
            // Error, not Exception, so catch (e: Exception) does not stop it.
            throw Error("Can't find config path $path!")
        }
    }

    /**
     * Sets a value in the configuration using a dot-separated path.
     *
     * @param path The dot-separated path to the desired configuration node.
     * @param value The value to set at the specified path.
     */
    fun <T> set(path: String, value: T) {
        // Persistence relies on the autosave set up in reload.
        config.set<T>(path, value)
    }

    /**
     * Recursively retrieves the structure of the entire configuration or a specific subtree.
     * @return A tree structure representing the configuration.
     */
    fun getTree(config: UnmodifiableConfig = this.config, prefix: String = ""): ConfigGroup {
        val root = ConfigGroup(prefix)
        config.entrySet().forEach { entry ->
            val key = entry.key
            // Key "b" under prefix "a" gives "a.b"; top-level keys get no leading dot.
            val fullPath = if (prefix.isEmpty()) key else "$prefix.$key"
            val value = entry.getRawValue<Any>()

            // Only tables become groups; lists, even lists of tables, are kept as single leaf
            // values.
            if (value is UnmodifiableConfig) {
                root.children[key] = getTree(value, fullPath)
            } else {
                root.children[key] = ConfigValue(fullPath, key, value, value::class.java)
            }
        }

        return root
    }
}
