/*
 * Sets up a mod. init records the package name and namespace, creates a logger named after the
 * package, and registers commands, dialogs and items. It then scans both the framework's own
 * package and the mod's package for types that carry lifecycle annotations. EarlyInit types run at
 * once inside init. LateInit, BeforeShutdown and AfterShutdown types run from the Fabric server
 * started, stopping and stopped callbacks. The lateinit fields throw if they are read before init
 * has run.
 */
package de.brirato.crimson

import de.brirato.crimson.wrappers.CommandLoader
import de.brirato.crimson.wrappers.DialogLoader
import de.brirato.crimson.wrappers.ItemLoader
import de.brirato.crimson.wrappers.ScoreboardLoader

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.server.level.ServerLevel

import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("LeakingThis")
open class CrimsonSession {

    lateinit var packageName: String

    lateinit var namespace: String

    var defaultWorld: ServerLevel? = null

    var debugEnabled = false

    lateinit var logger: LoggerImpl

    fun init(packageName: String, modNamespace: String)  {
        this.packageName = packageName
        this.namespace = modNamespace
        this.logger = LoggerImpl(packageName)

        CommandLoader.register(packageName)
        DialogLoader.register(this.namespace, packageName)
        ItemLoader.register(this.namespace, packageName)

        // Scan both the framework's own package and the mod's package for annotated objects
        val builder = ConfigurationBuilder()
        builder.forPackages(javaClass.packageName, packageName)
        val reflections = Reflections(builder)


        reflections.getTypesAnnotatedWith(EarlyInit::class.java).forEach {
            // Each annotated type must be a Kotlin object that implements Runnable. For an
            // ordinary class objectInstance is null, so this cast throws and init is aborted.
            val runnable = it.kotlin.objectInstance as Runnable
            runnable.run()
        }

        ServerLifecycleEvents.SERVER_STARTED.register { server -> run {
            // This is set before ScoreboardLoader and the LateInit hooks run, so they can reach
            // the server through CrimsonGlobal.
            CrimsonGlobal.server = server

            ScoreboardLoader.register(packageName, server)

            reflections.getTypesAnnotatedWith(LateInit::class.java).forEach {
                val runnable = it.kotlin.objectInstance as Runnable
                runnable.run()
            }
        } }

        ServerLifecycleEvents.SERVER_STOPPING.register {
            reflections.getTypesAnnotatedWith(BeforeShutdown::class.java).forEach {
                val runnable = it.kotlin.objectInstance as Runnable
                runnable.run()
            }
        }

        ServerLifecycleEvents.SERVER_STOPPED.register {
            reflections.getTypesAnnotatedWith(AfterShutdown::class.java).forEach {
                val runnable = it.kotlin.objectInstance as Runnable
                runnable.run()
            }
        }

        logger.info("Crimson initialized.")
    }

    fun debug(block: () -> Unit) {
        // The lambda is not evaluated when debugging is off, so building debug output costs
        // nothing then.
        if(debugEnabled) block()
    }

    class LoggerImpl(val id: String) {
        private var logger: Logger = LoggerFactory.getLogger(id)
        fun info(msg: String) = logger.info(msg)
        fun warn(msg: String) = logger.warn(msg)
        fun error(msg: String) = logger.error(msg)

    }
}
