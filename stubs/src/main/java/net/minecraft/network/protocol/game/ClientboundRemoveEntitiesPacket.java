// Stand-in for Minecraft: entities disappear for the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundRemoveEntitiesPacket(int entityId) implements Packet {}
