/*
 * Base for custom items layered on vanilla stacks. A subclass builds the plain stack, and register
 * sets the id and adds the instance to the shared items map. getItem then tags the stack with that
 * id under the namespace key plus a model string, and isItem reads the tag back. register must run
 * before getItem or isItem, because reading the unset lateinit itemID throws.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.item.component.CustomModelData
import kotlin.jvm.optionals.getOrNull

abstract class ServerItem {
    lateinit var itemID: String

    companion object {
        /**
         * Keyed by itemID, so registering the same id twice keeps only the later item.
         */
        val items = hashMapOf<String, ServerItem>()
    }

    abstract fun createItemStack(amount: Int): ItemStack

    open fun onUse(stack: ItemStack, player: ServerPlayer) { }

    fun getItem(amount: Int = 1): ItemStack {
        val stack = createItemStack(amount)

        val nbt = CompoundTag().apply {
            putString(Crimson.namespace, itemID)
        }

        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt))
        // For an id of ruby, the model string is "<namespace>:ruby".
        stack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelData(emptyList(), emptyList(), listOf("${Crimson.namespace}:$itemID"), emptyList()))

        return stack
    }


    fun isItem(stack: ItemStack): Boolean {
        // A missing custom data component or key yields null, which never equals the non-null
        // itemID, so the result is false.
        return stack.get(DataComponents.CUSTOM_DATA)?.copyTag()?.getString(Crimson.namespace)?.getOrNull() == itemID
    }

    fun register(itemID: String) {
        this.itemID = itemID
        items[itemID] = this
    }
}
