/*
 * Extension functions for ServerPlayer that reset vitals, apply totem-style effects, teleport, set
 * respawn points, control whether another player shows in the tab list, and play sounds.
 * Teleporting has two stages: the teleportOnceReady overloads queue tryTeleport on the server
 * executor, and tryTeleport re-queues itself until the client reports it has loaded. Only then
 * does teleportNow resolve the target and move the player. Sounds are built from a bare Identifier
 * and sent as packets to chosen connections, so they do not depend on a registered SoundEvent.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.CrimsonGlobal
import de.brirato.crimson.mixin.ChunkMapAccessor
import de.brirato.crimson.mixin.ChunkMapTrackedEntityAccessor
import net.minecraft.core.Holder
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket
import net.minecraft.network.protocol.game.ClientboundSoundPacket
import net.minecraft.resources.Identifier
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.ai.targeting.TargetingConditions
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.portal.TeleportTransition
import net.minecraft.world.level.storage.LevelData
import net.minecraft.world.phys.Vec3
import java.util.EnumSet

fun ServerPlayer.resetHealth() {
    health = getMaxHealth()
}

/**
 * Experience is set to zero rather than restored. fallDistance is cleared so that damage from a
 * fall in progress does not carry over.
 */
fun ServerPlayer.resetAll() {
    resetHealth()
    resetHunger()
    clearFire()
    clearFreeze()
    removeAllEffects()
    fallDistance = 0.0
    setExperienceLevels(0)
    setExperiencePoints(0)
}

/**
 * The food level is always set to 20. Only saturation can be changed by the caller, and it
 * defaults to 20 as well.
 */
fun ServerPlayer.resetHunger(saturation: Float = 20f) {
    foodData.foodLevel = 20
    foodData.setSaturation(saturation)
}

fun ServerPlayer.triggerTotem() {
    // Health is raised to 1 if it is lower and left alone if it is higher. The effects below then
    // stack on top of it.
    health = health.coerceAtLeast(1f)
    addEffect(MobEffectInstance(MobEffects.REGENERATION, 900, 1))
    addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0))
    addEffect(MobEffectInstance(MobEffects.ABSORPTION, 100, 1))

    level().broadcastEntityEvent(this, 35.toByte())
    level().playSound(null, blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1f, 1f)
}

val ServerPlayer.fullPosition : PlayerPosition
    get() {
        return PlayerPosition(x, y, z, xRot, yRot)
    }

/**
 * Fallback order for the position: the world's forcedSpawnLocation first, then the player's own
 * respawn point if its dimension resolves to this same world, then the world's respawn position.
 * Any value in loc overrides those coordinates. Velocity is zeroed.
 */
fun ServerPlayer.teleportNow(world: ServerLevel, loc: PlayerPosition? = null, callback: (() -> Unit)? = null) {
    val respawnConfig = respawnConfig
    val server: MinecraftServer = level().server

    val targetPos = when {
        world.forcedSpawnLocation != null -> world.forcedSpawnLocation!!.toVec3()
        respawnConfig != null && server.getLevel(respawnConfig.respawnData().dimension()) == world -> {
            respawnConfig.respawnData().pos().bottomCenter
        } else -> {
            world.respawnData.pos().bottomCenter
        }
    }

    teleport(TeleportTransition(world,
        Vec3(loc?.x ?: targetPos.x, loc?.y ?: targetPos.y, loc?.z ?: targetPos.z), Vec3(0.0, 0.0, 0.0),
        if (loc != null) loc.yaw else world.forcedSpawnLocation?.yaw ?: yRot,
        if (loc != null) loc.pitch else world.forcedSpawnLocation?.pitch ?: xRot,
    ) { callback?.invoke() })
}

fun ServerPlayer.teleportOnceReady(world: ServerLevel, loc: (() -> PlayerPosition?)? = null, callback: (() -> Unit)? = null) {
    // loc is a lambda so the position is only worked out when the teleport actually runs, which
    // may be several ticks later.
    CrimsonGlobal.server.execute {
        tryTeleport(this, world, loc, callback)
    }
}

fun ServerPlayer.teleportOnceReady(world: ServerLevel, loc: PlayerPosition? = null, callback: (() -> Unit)? = null) {
    this.teleportOnceReady(world, { loc }, callback)
}

fun ServerPlayer.teleportOnceReady(world: ServerLevel, callback: (() -> Unit)? = null) {
    // The cast selects the PlayerPosition overload. A bare null would match both the lambda
    // overload and this one.
    this.teleportOnceReady(world, null as PlayerPosition?, callback)
}

// Versucht es jeden Tick erneut, bis der Client geladen hat
private fun tryTeleport(
    player: ServerPlayer,
    world: ServerLevel,
    loc: (() -> PlayerPosition?)?,
    callback: (() -> Unit)?
) {
    // A removed player ends the retry chain. Otherwise the task would re-queue forever.
    if (player.isRemoved) return

    if (player.connection.hasClientLoaded()) {
        player.teleportNow(world, loc?.invoke()) { callback?.invoke() }
    } else {
        // This has no retry limit. The chain stops only once the client has loaded or the player
        // is removed.
        CrimsonGlobal.server.execute {
            tryTeleport(player, world, loc, callback)
        }
    }
}

fun ServerPlayer.dropItem(stack: ItemStack) {
    val world = level()

    // The item spawns one block above the player's feet.
    val itemEntity = ItemEntity(world, x, y + 1.0, z, stack).apply {
        setPickUpDelay(40) // Ticks bis zur Aufnahme
    }
    world.addFreshEntity(itemEntity)
}

fun ServerPlayer.setSpawn(level: ServerLevel, pos: PlayerPosition, forceRespawn: Boolean) {
    setRespawnPosition(ServerPlayer.RespawnConfig(LevelData.RespawnData(pos.toGlobalPos(level), pos.yaw, pos.pitch), forceRespawn), false)
}

fun ServerPlayer.hidePlayer(target: ServerPlayer) {
    // This only takes the target out of this client's player info list. The target's entity
    // tracking is left unchanged.
    val removePacket = ClientboundPlayerInfoRemovePacket(listOf(target.uuid))
    this.connection.send(removePacket)
}

fun ServerPlayer.showPlayerFull(target: ServerPlayer) {
    // 1. EntryList senden (Name erscheint im Tab)
    this.connection.send(
        ClientboundPlayerInfoUpdatePacket(
            EnumSet.of(
                ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER,
                ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED,
                ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE
            ),
            listOf(target)
        )
    )

    // 2. Entity-Tracking erneuern
    // Nötig, damit Skins/Entities wirklich beim Client ankommen
    val tracking = (level().chunkSource.chunkMap as ChunkMapAccessor).entityMap
    // If the target has no tracking entry in this player's level, only the info packet above is
    // sent.
    tracking.get(target.id)?.let { entry ->
        val accessor = entry as ChunkMapTrackedEntityAccessor
        // Removing and then re-adding this player as a tracker makes the target's entity get sent
        // to this client again.
        accessor.callRemovePlayer(this)
        accessor.callUpdatePlayer(this)
    }
}

fun ServerPlayer.playSoundToSelf(id: Identifier, source: SoundSource, volume: Float = 1f, pitch: Float = 1f) {
    // The event is built directly from the id, so an id that is not registered is still sent to
    // the client.
    val holder: Holder<SoundEvent> = Holder.direct(SoundEvent.createVariableRangeEvent(id))
    this.connection.send(ClientboundSoundPacket(
        holder, source,
        this.position().x(), this.position().y(), this.position().z(), volume, pitch, level().random.nextLong()))
}

fun ServerPlayer.playSoundToNearbyPlayers(id: Identifier, source: SoundSource, range: Double, volume: Float = 1f, pitch: Float = 1f) {
    val holder: Holder<SoundEvent> = Holder.direct(SoundEvent.createVariableRangeEvent(id))
    // The box limits which players are looked up, and the range condition then filters them by
    // distance.
    val box = boundingBox.inflate(range)

    level().getNearbyPlayers(
        TargetingConditions.forNonCombat().range(range),
        this,
        box
    ).forEach {
        println(it)
        // Only ServerPlayer instances have a connection to send the packet through.
        if (it !is ServerPlayer) return@forEach
        it.connection.send(ClientboundSoundPacket(
            holder, source,
            this.position().x(), this.position().y(), this.position().z(), volume, pitch, level().random.nextLong()
        ))
    }
}
