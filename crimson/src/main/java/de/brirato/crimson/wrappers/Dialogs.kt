/*
 * Lets a player open a CustomDialog by delegating to its show.
 */
package de.brirato.crimson.wrappers

import net.minecraft.server.level.ServerPlayer

fun ServerPlayer.openDialog(dialog: CustomDialog) = dialog.show(this)
