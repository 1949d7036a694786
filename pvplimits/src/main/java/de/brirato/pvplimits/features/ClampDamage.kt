/*
 * Caps the damage of hits made with a mace or a spear-tagged weapon at configured maxima, through
 * a damage callback that run registers; hits with no weapon item or another item pass unchanged.
 */
package de.brirato.pvplimits.features

import de.brirato.crimson.CrimsonEvents
import de.brirato.crimson.EarlyInit
import de.brirato.crimson.ModifyDamageCallback
import de.brirato.pvplimits.PvPLimitsConfig

import net.minecraft.tags.ItemTags
import net.minecraft.world.item.MaceItem

@EarlyInit
object ClampDamage : Runnable {
    override fun run() {
        CrimsonEvents.MODIFY_DAMAGE.register (ModifyDamageCallback { entity, amount, level, source ->
            val weaponStack = source.weaponItem ?: return@ModifyDamageCallback amount

            var max = amount

            // Mace is checked first, so an item that is both a MaceItem and in the spears tag uses
            // the mace settings.
            if (weaponStack.item is MaceItem) {
                if (!(PvPLimitsConfig.get("general.mace_limit_enabled") as Boolean)) return@ModifyDamageCallback amount

                max = (PvPLimitsConfig.get("general.max_mace_damage") as Number).toDouble().toFloat()
            } else if (weaponStack.`is`(ItemTags.SPEARS)) {
                if (!(PvPLimitsConfig.get("general.spear_limit_enabled") as Boolean)) return@ModifyDamageCallback amount

                max = (PvPLimitsConfig.get("general.max_spear_damage") as Number).toDouble().toFloat()
            } else return@ModifyDamageCallback amount

            // This only ever lowers damage: with a max of 10, a 14 hit becomes 10 and a 6 hit
            // stays 6.
            return@ModifyDamageCallback minOf(amount, max)
        })
    }
}
