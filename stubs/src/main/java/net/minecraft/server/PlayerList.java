// Stand-in for Minecraft: the online players, the ops, joining, leaving and respawning.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelData;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.id()); }

    public void op(GameProfile profile) { ops.add(profile.id()); }

    public static GameProfile offlineProfile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Puts a new player at the overworld spawn and announces the join. */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer player = spawn(profile, server.overworld());
        broadcastSystemMessage(Component.literal(profile.name() + " joined the game").withStyle(ChatFormatting.YELLOW), false);
        return player;
    }

    private ServerPlayer spawn(GameProfile profile, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, profile);
        player.connection = new ServerGamePacketListenerImpl(server, player);
        player.setPos(level.getRespawnData().pos().getBottomCenter());
        players.add(player);
        level.addFreshEntity(player);
        return player;
    }

    /** The client disconnected: the leave is announced and the player removed. */
    public void disconnect(ServerPlayer player) {
        broadcastSystemMessage(Component.literal(player.getScoreboardName() + " left the game").withStyle(ChatFormatting.YELLOW), false);
        remove(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        if (!player.isRemoved()) player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** Replaces the player by a new one at its respawn point (or the overworld spawn). */
    public ServerPlayer respawn(ServerPlayer old, boolean keepInventory, Entity.RemovalReason reason) {
        players.remove(old);
        old.remove(reason);
        ServerPlayer.RespawnConfig config = old.getRespawnConfig();
        ServerLevel level = config != null && server.getLevel(config.respawnData().dimension()) != null ? server.getLevel(config.respawnData().dimension()) : server.overworld();
        LevelData.RespawnData data = config != null && level == server.getLevel(config.respawnData().dimension()) ? config.respawnData() : level.getRespawnData();
        // The new player starts fresh: the boolean argument is ignored and nothing is copied from
        // the old player, whereas Minecraft's respawn restores the old player's data into the new
        // one.
        ServerPlayer player = spawn(old.getGameProfile(), level);
        player.setPos(data.pos().getBottomCenter());
        player.setRespawnPosition(config, false);
        // The hook always gets false as its alive flag, where Fabric passes respawn's boolean
        // argument.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
        return player;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[Server] " + message.getString());
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }
}
