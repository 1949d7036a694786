/*
 * Builds a confirmation dialog that shows the PvP limit settings as inputs and writes the
 * submitted values back to PvPLimitsConfig. build reads each value from the general section, so
 * the form opens prefilled with the stored settings. The Save button carries the custom action
 * "save". onCustomActionClick handles that action by parsing each field, storing it and persisting
 * the file.
 */
package de.brirato.pvplimits

import de.brirato.crimson.wrappers.CrimsonDialog
import de.brirato.crimson.wrappers.CustomDialog
import net.minecraft.ChatFormatting
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.server.dialog.ActionButton
import net.minecraft.server.dialog.CommonButtonData
import net.minecraft.server.dialog.CommonDialogData
import net.minecraft.server.dialog.ConfirmationDialog
import net.minecraft.server.dialog.DialogAction
import net.minecraft.server.dialog.SimpleDialog
import net.minecraft.server.dialog.body.DialogBody
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.permissions.Permission
import net.minecraft.server.permissions.PermissionLevel
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

@CrimsonDialog("config")
object ConfigDialog : CustomDialog() {
    /**
     * The config is read on every build, so reopening the dialog shows the values saved most
     * recently.
     */
    override fun build(id: Identifier, target: ServerPlayer): SimpleDialog {
        val body = mutableListOf<DialogBody>()
        // Numbers use text fields capped at 5 characters. A stored 10 goes through
        // toFloat().toString() and appears as "10.0".
        val inputs = mutableListOf(
            createBooleanInput(
                "mace_limit_enabled",
                Component.literal("Mace Limit"),
                PvPLimitsConfig.get<Boolean>("general.mace_limit_enabled")
            ),
            createTextInput(
                "max_mace_damage",
                Component.literal("Max Mace Damage"),
                PvPLimitsConfig.get<Number>("general.max_mace_damage").toFloat().toString(),
                5
            ),
            createBooleanInput(
                "spear_limit_enabled",
                Component.literal("Spear Limit"),
                PvPLimitsConfig.get<Boolean>("general.spear_limit_enabled")
            ),
            createTextInput(
                "max_spear_damage",
                Component.literal("Max Spear Damage"),
                PvPLimitsConfig.get<Number>("general.max_spear_damage").toFloat().toString(),
                5
            ),
            createBooleanInput(
                "lunge_cooldown_enabled",
                Component.literal("Lunge Cooldown"),
                PvPLimitsConfig.get<Boolean>("general.lunge_cooldown_enabled")
            ),
            createTextInput(
                "lunge_cooldown_seconds",
                Component.literal("Lunge Cooldown (seconds)"),
                PvPLimitsConfig.get<Number>("general.lunge_cooldown_seconds").toFloat().toString(),
                5
            ),
        )
        // The positional flags set no external title, allow closing with Escape and don't pause.
        // CLOSE runs after an action, and the body stays empty, so only the inputs show.
        return ConfirmationDialog(
            CommonDialogData(
                Component.literal("PvP Limits Config"),
                Optional.empty(),
                true,
                false,
                DialogAction.CLOSE,
                body,
                inputs
            ),
            ActionButton(
                CommonButtonData(Component.literal("Save"), 100),
                createCustomAction("save")
            ),
            ActionButton(CommonButtonData(Component.literal("Cancel"), 100), Optional.empty())
        )
    }

    override fun onCustomActionClick(id: String, payload: CompoundTag, player: ServerPlayer) {
        // Only admins may change the config
        if (!player.permissions().hasPermission(Permission.HasCommandLevel(PermissionLevel.ADMINS))) return
        // Any action id other than "save" does nothing.
        when (id) {
            "save" -> {
                // Each numeric key is handled on its own. A missing key is skipped. Text such as
                // "abc" fails toFloatOrNull, sends a red message and leaves that setting
                // unchanged, while the remaining keys still go on.
                for (key in arrayOf("max_mace_damage", "max_spear_damage", "lunge_cooldown_seconds")) {
                    payload.getString(key).getOrNull()?.let { res ->
                        res.toFloatOrNull()?.let {
                            PvPLimitsConfig.set("general.$key", it)
                        } ?: run {
                            player.sendSystemMessage(
                                Component.literal("$res is not a valid number.").withStyle(ChatFormatting.RED)
                            )
                        }
                    }
                }
                // Toggles are stored as given, and a missing boolean leaves its setting as it was.
                for (key in arrayOf("mace_limit_enabled", "spear_limit_enabled", "lunge_cooldown_enabled")) {
                    payload.getBoolean(key).getOrNull()?.let { res ->
                        PvPLimitsConfig.set("general.$key", res)
                    }
                }
                // Saving runs even after a rejected number, so the success message follows any
                // error messages.
                PvPLimitsConfig.save()
                player.sendSystemMessage(Component.literal("New config saved."))
            }
        }
    }
}
