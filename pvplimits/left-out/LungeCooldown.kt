/*
 * Limits how often a player can spear-lunge: run registers a handler on the lunge-allow event.
 * When the feature is enabled in config, the handler refuses a lunge made within the configured
 * seconds of the last allowed one and shows the time left. Each allowed lunge stores the player in
 * cooldowns and its start in times, and a delayed Effect later removes both. The check reads times
 * with !! whenever cooldowns holds the player, so the two must stay in step.
 */
package de.brirato.pvplimits.features

import de.brirato.crimson.CrimsonEvents
import de.brirato.crimson.EarlyInit
import de.brirato.crimson.utils.Effect
import de.brirato.crimson.utils.roundToNearest
import de.brirato.pvplimits.PvPLimitsConfig

import java.time.Duration
import java.time.Instant
import java.util.HashMap
import java.util.UUID

import kotlin.math.roundToLong

import net.minecraft.network.chat.Component

@EarlyInit
object LungeCooldown: Runnable {
    private val cooldowns: MutableList<UUID> = mutableListOf()
    private val times: HashMap<UUID, Instant> = HashMap()

    override fun run() {
        CrimsonEvents.ALLOW_SPEAR_LUNGE.register { player ->
            if (!(PvPLimitsConfig["general.lunge_cooldown_enabled"] as Boolean)) return@register true
            val timeSeconds = (PvPLimitsConfig["general.lunge_cooldown_seconds"] as Number).toDouble()
            // At 20 game ticks per second, 1.5 s gives 30 ticks; toInt drops any fraction of a
            // tick.
            val timeTicks = (timeSeconds * 20).toInt()

            if (cooldowns.contains(player.uuid)) {
                val delta = Duration.between(Instant.now(), times[player.uuid]!!.plusMillis((timeSeconds*1000).roundToLong()))
                // Turns the remaining milliseconds into seconds rounded to 0.1; for example, 1240
                // ms shows as 1.2.
                val cooldownDouble = roundToNearest(delta.toMillis().toDouble()/1000, 0.1)
                if (cooldownDouble > 0.0) {
                    player.sendOverlayMessage(Component.literal("Cooldown: ${cooldownDouble}s"))
                    return@register false
                }
            }
            // An entry whose time is up may still be there; it is renewed, not added twice.
            if (!cooldowns.contains(player.uuid)) cooldowns.add(player.uuid)
            val start = Instant.now()
            times[player.uuid] = start
            // Clears the player's cooldown entry after timeTicks ticks, unless a later lunge renewed
            // it.
            Effect()
                .wait(timeTicks)
                .run {
                    if (times[player.uuid] != start) return@run
                    cooldowns.remove(player.uuid)
                    times.remove(player.uuid)
                }.start()
            true
        }
    }
}
