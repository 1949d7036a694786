// Stand-in for Minecraft: the packet of a player clicking a slot of an open container
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.ClickType;

public record ServerboundContainerClickPacket(int containerId, int stateId, short slotNum, byte buttonNum,
                                              ClickType clickType) implements Packet {
}
