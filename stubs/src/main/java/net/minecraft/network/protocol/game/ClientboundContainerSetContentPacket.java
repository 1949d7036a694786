// Stand-in for Minecraft: the content of the player's inventory (non-empty slots).
package net.minecraft.network.protocol.game;

import java.util.Map;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetContentPacket(Map<Integer, ItemStack> slots) implements Packet {}
