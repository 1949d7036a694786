/*
 * Finds classes annotated with CrimsonItem in this package and the caller's package, registers
 * each one's singleton ServerItem under the annotation's itemID, then installs a use-item
 * listener. That listener reads the stack's custom data, takes the string stored under the
 * namespace key as an item id, and passes the use to the matching registered item. Calling
 * register twice adds a second listener.
 */
package de.brirato.crimson.wrappers

import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import org.reflections.Reflections
import org.reflections.util.ConfigurationBuilder

object ItemLoader {
    fun register(namespace: String, packageName: String) {
        val reflections = Reflections(
            ConfigurationBuilder().forPackages(
                javaClass.packageName,
                packageName
            )
        )

        val items: Set<Class<*>> = reflections.getTypesAnnotatedWith(CrimsonItem::class.java)

        for (clazz in items) {
            val annotation = clazz.getAnnotation(CrimsonItem::class.java)
            // Each annotated class must be a Kotlin object subclassing ServerItem; otherwise
            // objectInstance is null or the wrong type, and the cast throws.
            val instance = clazz.kotlin.objectInstance as ServerItem
            val id = annotation.itemID
            instance.register(id)
        }

        UseItemCallback.EVENT.register { player, level, hand ->
            if (player is ServerPlayer && hand != null) {
                val stack = player.getItemInHand(hand)
                val data = stack.get(DataComponents.CUSTOM_DATA)
                if (data != null) {
                    val nbt = data.copyTag()
                    // The namespace string is the tag key, and its value is the item id looked up
                    // in ServerItem.items.
                    val storedID = nbt.getString(namespace)
                    if (storedID.isPresent) {
                        val itemID = storedID.get()
                        val item = ServerItem.items[itemID]
                        if (item != null) {
                            item.onUse(stack, player)
                            // Returning CONSUME ends the use here. PASS lets vanilla and other
                            // handlers process it.
                            return@register InteractionResult.CONSUME
                        }
                    }
                }
            }

            return@register InteractionResult.PASS
        }
    }
}
