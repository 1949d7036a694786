// Stand-in for Minecraft: a player's connection; what the client receives is kept and printed as one line.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;

public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;
    private final GameProfile profile;
    public final List<Packet> received = new ArrayList<>();

    protected ServerCommonPacketListenerImpl(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    protected GameProfile playerProfile() { return profile; }

    public GameProfile getOwner() { return profile; }

    public void send(Packet packet) {
        received.add(packet);
        String text = packet instanceof ClientboundSystemChatPacket chat ? (chat.overlay() ? "overlay: " : "chat: ") + chat.content().getString() : packet.toString();
        System.out.println(profile.name() + " <- " + text);
    }

    /** The game itself has no use for custom clicks. */
    public void handleCustomClickAction(ServerboundCustomClickActionPacket packet) {}
}
