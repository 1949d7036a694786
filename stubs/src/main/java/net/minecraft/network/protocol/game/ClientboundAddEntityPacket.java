// Stand-in for Minecraft: an entity appears for the client.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public record ClientboundAddEntityPacket(int entityId, UUID uuid, String type) implements Packet {}
