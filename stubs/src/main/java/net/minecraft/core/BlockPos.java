// Stand-in for Minecraft: an integer block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * Coordinates are read with x(), y() and z() here, not Minecraft's getX(), getY() and getZ().
 */
public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 getBottomCenter() { return new Vec3(x + 0.5, y, z + 0.5); }

    public BlockPos below() { return new BlockPos(x, y - 1, z); }
}
