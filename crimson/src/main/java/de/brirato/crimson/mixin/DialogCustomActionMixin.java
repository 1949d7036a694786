/*
 * Sends custom click actions from clients on to registered dialogs, after the server's own
 * handling has finished. Each listener from DialogLoader must match on namespace and on the path
 * prefix "<dialogPath>_dialog_action_". A matching dialog with a compound payload is called with
 * the rest of the action name, the compound and the sending player. One click can reach several
 * dialogs if each of their prefixes matches.
 */
package de.brirato.crimson.mixin;

import com.mojang.authlib.GameProfile;

import de.brirato.crimson.wrappers.CustomDialog;
import de.brirato.crimson.wrappers.DialogLoader;

import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerCommonPacketListenerImpl.class)
public abstract class DialogCustomActionMixin {
    @Final
    @Shadow protected MinecraftServer server;

    @Shadow
    protected abstract GameProfile playerProfile();

    @Shadow
    public abstract GameProfile getOwner();

    @Unique
    private static String removePrefix(String text, String prefix) {
        if (text.startsWith(prefix)) {
            return text.substring(prefix.length());
        }
        return text;
    }

    @Inject(
        method = "handleCustomClickAction",
        at = @At("TAIL")
    )
    private void onCustomClick(ServerboundCustomClickActionPacket packet, CallbackInfo ci) {
        for (CustomDialog dialog : DialogLoader.INSTANCE.getCustomActionListeners()) {
            if (!packet.id().getNamespace().equals(dialog.id.getNamespace())) continue;

            var dialogPath = dialog.id.getPath();
            var packetPath = packet.id().getPath();

            // A dialog matches when the packet path starts with its path followed by the action
            // prefix, so dialogs whose paths share a prefix do not receive each other's clicks.
            if (!packetPath.startsWith(dialogPath + "_dialog_action_")) continue;

            var payload = packet.payload();
            // A click with no payload, or with a payload that is not a compound, is skipped for
            // this dialog rather than passed on empty.
            if (payload.isEmpty()) continue;

            var profile = getOwner();
            // The player is looked up in the server's player list by the id of the connection
            // owner's profile.
            var player = server.getPlayerList().getPlayer(profile.id());
            assert player != null;

            var compound = payload.get().asCompound();
            if (compound.isEmpty()) continue;

            dialog.onCustomActionClick(
                    removePrefix(packetPath, dialogPath + "_dialog_action_"),
                    compound.get(),
                    player
            );
        }
    }
}
