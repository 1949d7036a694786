/*
 * When the command registration event fires, this registers the world-management command, then
 * scans this package and Crimson's package for CrimsonCommand-annotated objects and registers each
 * one twice. The scan sits inside the callback, so it runs again each time the event fires.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import de.brirato.crimson.CrimsonWorldManagementCommand
import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.commands.Commands
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder

@EarlyInit
internal object CommandLoader : Runnable {
    override fun run() {
        CommandRegistrationCallback.EVENT.register { dispatcher, context, _ ->
            dispatcher.register(CrimsonWorldManagementCommand.build())

            val config = ConfigurationBuilder()
                .forPackages(this.javaClass.packageName, Crimson.packageName)

            val reflections = Reflections(config)

            val commands = reflections.getTypesAnnotatedWith(CrimsonCommand::class.java)

            commands.forEach { commandClass ->
                val annotation = commandClass.getAnnotation(CrimsonCommand::class.java)
                // Annotated types must be object declarations implementing Command, because
                // objectInstance is null for other classes and the cast then fails.
                val instance = commandClass.kotlin.objectInstance as Command
                val base = Commands.literal(annotation.name)
                dispatcher.register(instance.build(base, context))
                // build is called again on a new literal, so the two trees are separate; name
                // "heal" with namespace "demo" is registered as both "heal" and "demo:heal".
                val namespacedBase = Commands.literal("${annotation.namespace}:${annotation.name}")
                dispatcher.register(instance.build(namespacedBase, context))
            }
        }
    }
}
