// Stand-in for Minecraft: the packet of a player attacking an entity
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundAttackPacket(int entityId) implements Packet {
}
