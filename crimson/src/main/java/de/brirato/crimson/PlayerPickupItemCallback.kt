/*
 * Single-method interface, implementable as a lambda, receiving a player and an item entity.
 */
package de.brirato.crimson

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.item.ItemEntity

fun interface PlayerPickupItemCallback {
    fun onPickup(player: ServerPlayer, itemEntity: ItemEntity)
}
