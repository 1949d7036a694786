// Stand-in for Minecraft: the packet adding or updating players' tab list entries
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public final class ClientboundPlayerInfoUpdatePacket implements Packet {
    public enum Action {
        ADD_PLAYER, INITIALIZE_CHAT, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY, UPDATE_DISPLAY_NAME,
        UPDATE_LIST_ORDER, UPDATE_HAT
    }

    private final EnumSet<Action> actions;
    private final List<String> players;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = EnumSet.copyOf(actions);
        // Minecraft keeps an entry per player, with profile, latency, game mode and display name;
        // this keeps only names.
        this.players = players.stream().map(ServerPlayer::getScoreboardName).toList();
    }

    public EnumSet<Action> actions() { return EnumSet.copyOf(actions); }

    /** The names of the players the entries are for. */
    public List<String> players() { return players; }

    @Override
    public String toString() {
        return "ClientboundPlayerInfoUpdatePacket[actions=" + actions + ", players=" + players + "]";
    }
}
