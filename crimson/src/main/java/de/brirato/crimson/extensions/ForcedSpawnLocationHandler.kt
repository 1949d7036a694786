/*
 * Registers two Fabric listeners when run, which move players to a level's forced spawn location
 * through teleportOnceReady.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents

@EarlyInit
object ForcedSpawnLocationHandler: Runnable {
    override fun run() {
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register { player, _, targetDimension ->
            targetDimension.forcedSpawnLocation?.let {spawn ->
                player.teleportOnceReady(targetDimension, spawn)
            }
        }

        // Reads the level of the pre-respawn player object and moves the new player to that
        // level's forced spawn.
        ServerPlayerEvents.AFTER_RESPAWN.register {oldPlayer, player, _ ->
            if (oldPlayer.level().forcedSpawnLocation != null) {
                player.teleportOnceReady(
                    oldPlayer.level(),
                    oldPlayer.level().forcedSpawnLocation!!
                )
            }

        }
    }
}
