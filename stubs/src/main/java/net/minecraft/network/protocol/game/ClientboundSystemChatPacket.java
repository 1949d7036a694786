// Stand-in for Minecraft: the packet carrying a system chat message or an action bar overlay
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet {
}
