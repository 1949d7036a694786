// Stand-in for Minecraft: the packet adding (method 0), removing (1) or changing (2) a scoreboard objective
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.Objective;

public record ClientboundSetObjectivePacket(Objective objective, int method) implements Packet {
    public static final int METHOD_ADD = 0;
    public static final int METHOD_REMOVE = 1;
}
