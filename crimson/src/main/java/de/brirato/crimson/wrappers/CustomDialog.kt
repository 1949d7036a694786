/*
 * Base for server-side dialogs: subclasses build a SimpleDialog for a given player, and show opens
 * a freshly built one wrapped in a direct holder. Custom action ids are derived from the dialog's
 * own id.
 */
package de.brirato.crimson.wrappers

import net.minecraft.core.Holder
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.Identifier
import net.minecraft.server.dialog.SimpleDialog
import net.minecraft.server.dialog.action.Action
import net.minecraft.server.dialog.action.CustomAll
import net.minecraft.server.level.ServerPlayer
import java.util.Optional

abstract class CustomDialog() {

    /**
     * DialogLoader sets this; show and createCustomAction read it and throw if it is still unset.
     */
    lateinit var id: Identifier

    abstract fun build(id: Identifier, target: ServerPlayer): SimpleDialog

    open fun onCustomActionClick(id: String, payload: CompoundTag, player: ServerPlayer) {}

    fun createCustomAction(id: String, additions: CompoundTag? = null): Optional<Action> {
        // Dialog path "dialog_menu" with action "ok" gives path "dialog_menu_dialog_action_ok" in
        // the dialog's namespace.
        val actionID = Identifier.fromNamespaceAndPath(this.id.namespace, "${this.id.path}_dialog_action_${id}")
        return Optional.of(CustomAll(actionID, Optional.ofNullable(additions)))
    }

    fun show(target: ServerPlayer) {
        target.openDialog(Holder.direct(build(id, target)))
    }
}
