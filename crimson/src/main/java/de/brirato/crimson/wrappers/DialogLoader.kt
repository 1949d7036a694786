package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.resources.Identifier
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder

@EarlyInit
internal object DialogLoader : Runnable {

    val customActionListeners = mutableListOf<CustomDialog>()

    override fun run() {
        // Ids are assigned only when this event fires; each firing appends the same instances to
        // customActionListeners again.
        CommandRegistrationCallback.EVENT.register { dispatcher, context, _ ->

            val config = ConfigurationBuilder()
                .forPackages(this.javaClass.packageName, Crimson.packageName)

            val reflections = Reflections(config)

            val commands = reflections.getTypesAnnotatedWith(CrimsonDialog::class.java)

            commands.forEach { commandClass ->
                val annotation = commandClass.getAnnotation(CrimsonDialog::class.java)
                // Fails unless the annotated class is a Kotlin object extending CustomDialog.
                val instance = commandClass.kotlin.objectInstance as CustomDialog
                // dialogID "shop" becomes path "dialog_shop" under Crimson.namespace.
                val id = Identifier.fromNamespaceAndPath(Crimson.namespace, "dialog_${annotation.dialogID}")
                instance.id = id
                customActionListeners += instance
            }
        }
    }
}
