package de.brirato.crimson

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer

/**
 * Callback for placing a block.
 */
fun interface BlockPlaceCallback {
    fun onPlace(player: ServerPlayer, pos: BlockPos) : Boolean
}
