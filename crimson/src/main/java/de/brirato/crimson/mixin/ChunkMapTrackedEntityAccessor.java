package de.brirato.crimson.mixin;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the tracking calls of ChunkMap's package-private TrackedEntity, so one player can be sent
 * another's entity again.
 */
@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity")
public interface ChunkMapTrackedEntityAccessor {
    @Invoker("removePlayer")
    void callRemovePlayer(ServerPlayer player);

    @Invoker("updatePlayer")
    void callUpdatePlayer(ServerPlayer player);
}
