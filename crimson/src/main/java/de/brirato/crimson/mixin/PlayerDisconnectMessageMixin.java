/*
 * Redirects the broadcastSystemMessage call inside PlayerList.disconnect and asks
 * BLOCK_PLAYER_DISCONNECT_MESSAGE listeners whether to drop it. The leaving player is disconnect's
 * own argument, captured after the redirected call's arguments. A true answer skips only the
 * broadcast.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerList;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets BLOCK_PLAYER_DISCONNECT_MESSAGE listeners suppress the leave announcement. The player is
 * still removed.
 */
@Mixin(PlayerList.class)
public abstract class PlayerDisconnectMessageMixin {
    @Redirect(
            method = "disconnect",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V")
    )
    private void crimson$onDisconnectMessage(PlayerList playerList, Component message, boolean overlay, ServerPlayer player) {
        boolean blocked = CrimsonEvents.INSTANCE.getBLOCK_PLAYER_DISCONNECT_MESSAGE()
                .invoker()
                .onDisconnect(player);

        // Message and overlay are passed on unchanged, so the announcement is exactly the one
        // disconnect built.
        if (!blocked) {
            playerList.broadcastSystemMessage(message, overlay);
        }
    }
}
