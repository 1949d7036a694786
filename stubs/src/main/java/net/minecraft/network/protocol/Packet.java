// Stand-in for Minecraft: the common type of every network packet
package net.minecraft.network.protocol;

public interface Packet {
}
