/*
 * Single-method interface, implementable as a lambda, receiving a player and an item stack.
 */
package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

fun interface PlayerDropItemCallback {
    fun onDrop(player: ServerPlayer, itemStack: ItemStack)
}
