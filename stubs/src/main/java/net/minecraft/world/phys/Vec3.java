// Stand-in for Minecraft: a position or vector.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public double distanceTo(Vec3 o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }
}
