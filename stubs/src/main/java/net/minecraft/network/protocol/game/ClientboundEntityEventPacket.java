// Stand-in for Minecraft: an entity event (35 totem, 17 firework explosion).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundEntityEventPacket(int entityId, byte eventId) implements Packet {}
