// Stand-in for Minecraft: the player was teleported.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public record ClientboundPlayerPositionPacket(Identifier level, Vec3 position, float yRot, float xRot) implements Packet {}
