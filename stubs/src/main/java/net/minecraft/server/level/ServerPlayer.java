// Stand-in for Minecraft: a connected player; messages, dialogs and teleports go to its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private RespawnConfig respawnConfig;
    public int experienceLevel, totalExperience;

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {}

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    public MinecraftServer getServer() { return server; }

    public PermissionSet permissions() {
        // Any operator gets OWNERS here; Minecraft gives each operator the permission level stored
        // for them in the ops list.
        return new PermissionSet(server.getPlayerList().isOp(getGameProfile()) ? PermissionLevel.OWNERS : PermissionLevel.ALL);
    }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) { connection.send(new ClientboundSystemChatPacket(message, overlay)); }

    public void sendOverlayMessage(Component message) { sendSystemMessage(message, true); }

    public void openDialog(Holder<Dialog> dialog) { connection.send(new ClientboundShowDialogPacket(dialog)); }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    public RespawnConfig getRespawnConfig() { return respawnConfig; }

    /**
     * sendMessage is ignored here; in Minecraft, a true value tells the player that their respawn
     * point was set.
     */
    public void setRespawnPosition(RespawnConfig config, boolean sendMessage) { respawnConfig = config; }

    public void setExperienceLevels(int levels) { experienceLevel = levels; }

    /**
     * The points are stored as the total here; Minecraft turns them into the progress within the
     * current level instead.
     */
    public void setExperiencePoints(int points) { totalExperience = points; }

    /** Drops the selected stack (or one of it). */
    public boolean drop(boolean fullStack) {
        var selected = getInventory().getSelectedItem();
        if (selected.isEmpty()) return false;
        var dropped = selected.copy();
        dropped.setCount(fullStack ? selected.getCount() : 1);
        selected.shrink(dropped.getCount());
        return drop(dropped, false, true) != null;
    }

    @Override
    public ItemEntity drop(net.minecraft.world.item.ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        return super.drop(stack, throwRandomly, retainOwnership);
    }

    @Override
    public void tick() {
        super.tick();
        foodData.tick(this);
        connection.tick();
    }

    @Override
    public Entity teleport(TeleportTransition transition) {
        ServerLevel from = level();
        super.teleport(transition);
        connection.send(new ClientboundPlayerPositionPacket(level().dimension().identifier(), position(), getYRot(), getXRot()));
        if (from != level()) {
            connection.markClientUnloaded();
            ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(this, from, level());
        }
        return this;
    }
}
