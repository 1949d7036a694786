/*
 * Refuses a player's spear lunge while a configured cooldown runs. On an allowed lunge, the
 * callback adds the player's UUID to cooldowns and records the start instant in times. It then
 * starts an Effect that waits the cooldown's ticks and calls clearCooldown, which removes both
 * entries. While the UUID is listed, lunges are refused and the remaining seconds are shown in the
 * player's overlay.
 */
package de.brirato.pvplimits.features

import de.brirato.crimson.AllowSpearLungeCallback
import de.brirato.crimson.CrimsonEvents
import de.brirato.crimson.EarlyInit
import de.brirato.crimson.utils.Effect
import de.brirato.crimson.utils.roundToNearest
import de.brirato.pvplimits.PvPLimitsConfig

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.HashMap
import java.util.UUID

import kotlin.math.roundToLong

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

@EarlyInit
object LungeCooldown : Runnable {
    private val cooldowns: MutableList<UUID> = mutableListOf()
    private val times: HashMap<UUID, Instant> = HashMap()

    override fun run() {
        CrimsonEvents.ALLOW_SPEAR_LUNGE.register(AllowSpearLungeCallback { player ->
            if (!(PvPLimitsConfig.get("general.lunge_cooldown_enabled") as Boolean)) return@AllowSpearLungeCallback true

            val timeSeconds = (PvPLimitsConfig.get("general.lunge_cooldown_seconds") as Number).toDouble()
            // Seconds are converted at 20 ticks per second and truncated, so 1.57 s gives 31
            // ticks.
            val timeTicks = (timeSeconds * 20).toInt()

            if (cooldowns.contains(player.uuid)) {
                // Remaining time until the cooldown started at times[uuid] expires
                val cooldown = (Instant.now().until(times[player.uuid]!!.plusMillis((timeSeconds * 1000).roundToLong()), ChronoUnit.MILLIS)
                    /1000.0).roundToNearest(0.1)
                player.sendOverlayMessage(Component.literal("Cooldown: ${cooldown}s"))

                return@AllowSpearLungeCallback false
            }

            cooldowns.add(player.uuid)
            // times must hold an entry whenever the UUID is in cooldowns, because the check above
            // reads it with !!.
            times.put(player.uuid, Instant.now())

            Effect().wait(timeTicks).run{clearCooldown(player)}.start()

            return@AllowSpearLungeCallback true
        })
    }

    private fun clearCooldown(player: ServerPlayer) {
        cooldowns.remove(player.uuid)
        times.remove(player.uuid)
    }
}
