package de.brirato.crimson.mixin;

import com.mojang.authlib.GameProfile;

import de.brirato.crimson.CrimsonEvents;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets BLOCK_PLAYER_JOIN_MESSAGE listeners suppress the join announcement. The player still joins.
 */
@Mixin(PlayerList.class)
public abstract class PlayerJoinMessageMixin {
    @Redirect(
            method = "placeNewPlayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V")
    )
    private void crimson$onJoinMessage(PlayerList playerList, Component message, boolean overlay, GameProfile profile) {
        // The new player is already in the list when its join is announced.
        boolean blocked = CrimsonEvents.INSTANCE.getBLOCK_PLAYER_JOIN_MESSAGE()
                .invoker()
                .onJoin(playerList.getPlayer(profile.id()));

        if (!blocked) {
            playerList.broadcastSystemMessage(message, overlay);
        }
    }
}
