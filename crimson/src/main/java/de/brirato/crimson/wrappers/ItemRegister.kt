/*
 * Registers every CrimsonItem-annotated object in this package and Crimson's package as a
 * ServerItem under its itemID, then routes item use to those items. Unlike the command and dialog
 * loaders, the scan runs directly in run. On use, a string stored in the stack's custom data
 * selects the item.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder

@EarlyInit
object ItemRegister : Runnable {

    override fun run() {

        val config = ConfigurationBuilder()
            .forPackages(this.javaClass.packageName, Crimson.packageName)

        val reflections = Reflections(config)

        val items = reflections.getTypesAnnotatedWith(CrimsonItem::class.java)

        items.forEach { itemClass ->
            val annotation = itemClass.getAnnotation(CrimsonItem::class.java)
            // The annotated type must be an object declaration implementing ServerItem, or the
            // cast fails.
            val instance = itemClass.kotlin.objectInstance as ServerItem
            val id = annotation.itemID
            instance.register(id)
        }

        UseItemCallback.EVENT.register { player, _, hand ->
            if (player !is ServerPlayer || hand == null) return@register InteractionResult.PASS

            val stack = player.getItemInHand(hand)
            // Stacks without custom data pass; copyTag gives a tag to read from.
            val data = stack.get(DataComponents.CUSTOM_DATA)?.copyTag() ?: return@register InteractionResult.PASS

            // The stored id is read under the key Crimson.namespace, and a missing entry passes.
            val storedID = data.getString(Crimson.namespace)
            if (storedID.isPresent.not()) return@register InteractionResult.PASS
            val itemID = storedID.get()

            // An id with no registered ServerItem also passes.
            val item = ServerItem.items[itemID]
            if (item != null) {
                item.onUse(stack, player)
                // CONSUME marks the use as handled after onUse runs.
                return@register InteractionResult.CONSUME
            }
            InteractionResult.PASS
        }
    }
}
