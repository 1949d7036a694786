// Stand-in for Minecraft: hands a packet from the network thread to the server thread before its handler goes on.
// The stand-in clients' packets already arrive on the server thread (each console line runs as a server task), so
// there is nothing left to hand on.
package net.minecraft.network.protocol;

import net.minecraft.server.level.ServerLevel;

public final class PacketUtils {
    public static void ensureRunningOnSameThread(Packet packet, Object listener, ServerLevel level) {}

    private PacketUtils() {}
}
