/*
 * Snapshots a player inventory as a map of slot to copied stack, and writes such a map back.
 */
package de.brirato.crimson.extensions

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack

fun Inventory.toMap(): Map<Int, ItemStack> {
    val map = mutableMapOf<Int, ItemStack>()
    for (i in 0 until containerSize) {
        val item = getItem(i)
        if (!item.isEmpty) {
            map[i] = item.copy()
        }
    }
    return map
}

/**
 * Clears first, so slots missing from the map end up empty. Out-of-range slots are skipped, and
 * broadcastChanges pushes the result to the open menu.
 */
fun ServerPlayer.replaceInventory(map: Map<Int, ItemStack>) {
    inventory.clearContent()
    for ((slot, stack) in map) {
        if (slot in 0 until inventory.containerSize) {
            inventory.setItem(slot, stack.copy())
        }
    }
    inventory.setChanged()
    containerMenu.broadcastChanges()
}
