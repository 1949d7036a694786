/*
 * When the command registration event fires, this scans this package and Crimson's package for
 * CrimsonDialog-annotated objects, gives each an id in Crimson's namespace and records it. Dialogs
 * have no id until that event has run.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.resources.Identifier
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder

@EarlyInit
internal object DialogLoader : Runnable {

    /**
     * Every dialog found is appended on every scan, and nothing here removes entries.
     */
    val customActionListeners = mutableListOf<CustomDialog>()

    override fun run() {
        CommandRegistrationCallback.EVENT.register { dispatcher, context, _ ->

            val config = ConfigurationBuilder()
                .forPackages(this.javaClass.packageName, Crimson.packageName)

            val reflections = Reflections(config)

            val dialogs = reflections.getTypesAnnotatedWith(CrimsonDialog::class.java)

            dialogs.forEach { dialogClass ->
                val annotation = dialogClass.getAnnotation(CrimsonDialog::class.java)
                val instance = dialogClass.kotlin.objectInstance as CustomDialog
                // dialogID "menu" gives path "dialog_menu", which CustomDialog then uses as the
                // prefix of its action ids.
                val id = Identifier.fromNamespaceAndPath(Crimson.namespace, "dialog_${annotation.dialogID}")
                instance.id = id
                customActionListeners += instance
            }
        }
    }
}
