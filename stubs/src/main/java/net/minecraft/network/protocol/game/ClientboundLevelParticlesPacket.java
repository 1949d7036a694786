// Stand-in for Minecraft: particles to show.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.Packet;

/**
 * Minecraft's packet also carries limiter and always-show flags.
 */
public record ClientboundLevelParticlesPacket(SimpleParticleType type, double x, double y, double z, double xDist, double yDist, double zDist, double speed, int count) implements Packet {}
