package de.brirato.crimson

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Singleton object representing the Crimson framework.
 */
object Crimson {
    /**
     * Reading this or namespace before init throws UninitializedPropertyAccessException.
     */
    lateinit var packageName: String
    lateinit var namespace: String

    /**
     * Assigned only once SERVER_STARTED fires, so EarlyInit code must not read it.
     */
    lateinit var server: MinecraftServer
    /**
     * Nullable and not assigned in this object, so callers must handle null.
     */
    var defaultWorld: ServerLevel? = null

    var debugEnabled = false

    /**
     * Messages logged before init go to the "Crimson" logger; init swaps in one named after
     * packageName.
     */
    private var logger: Logger = LoggerFactory.getLogger("Crimson")

    /**
     * Initializes the Crimson framework with the given package name and mod namespace.
     * @param packageName The package name for the modpack.
     * @param modNamespace The mod namespace for the modpack.
     */
    fun init(packageName: String, modNamespace: String) {
        this.packageName = packageName
        this.namespace = modNamespace

        this.logger = LoggerFactory.getLogger(packageName)

        // Scans both the framework's package and the modpack's package, so annotated types in
        // either are found.
        val reflections = Reflections(ConfigurationBuilder().forPackages(this.javaClass.packageName, this.packageName))

        // Initialize all early annotations.
        reflections.getTypesAnnotatedWith(EarlyInit::class.java).forEach {
            // Each annotated type must be a Kotlin object implementing Runnable; otherwise this
            // cast throws and init aborts.
            val instance = it.kotlin.objectInstance as Runnable
            instance.run()
        }

        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            this.server = server
            CrimsonGlobal.server = server

            // Same for late annotations.
            reflections.getTypesAnnotatedWith(LateInit::class.java).forEach {
                val instance = it.kotlin.objectInstance as Runnable
                instance.run()
            }
        }

        ServerLifecycleEvents.SERVER_STOPPING.register {

            // Also noteworthy: No execution order.
            reflections.getTypesAnnotatedWith(BeforeShutdown::class.java).forEach {
                val instance = it.kotlin.objectInstance as Runnable
                instance.run()
            }
        }

        ServerLifecycleEvents.SERVER_STOPPED.register {

            // Also noteworthy: No execution order.
            reflections.getTypesAnnotatedWith(AfterShutdown::class.java).forEach {
                val instance = it.kotlin.objectInstance as Runnable
                instance.run()
            }
        }

        Log.info("Crimson initialized.")
    }

    /**
     * Executes the given block of code if debug mode is enabled.
     * @param block The block of code to be executed.
     */
    fun debug(block: () -> Unit) {
        if (debugEnabled) block()
    }

    /**
     * Logger wrapper object.
     */
    object Log {

        /**
         * Logs an informational message.
         * @param msg The message to be logged.
         */
        @JvmStatic
        fun info(msg: String) {
            logger.info(msg)
        }

        /**
         * Logs a warning message.
         * @param msg The message to be logged.
         */
        @JvmStatic
        fun warn(msg: String) {
            logger.warn(msg)
        }

        /**
         * Logs an error message.
         * @param msg The message to be logged.
         */
        @JvmStatic
        fun error(msg: String) {
            logger.error(msg)
        }
    }
}
