// Stand-in for Minecraft: an entity with id, level, position, rotation and removal.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    private Vec3 position = new Vec3(0, 64, 0);
    private float yRot, xRot;
    public double fallDistance;
    public int tickCount;
    private RemovalReason removalReason;
    private int remainingFireTicks, ticksFrozen;

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    protected Entity(Level level) { this.level = level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public double getX() { return position.x(); }

    public double getY() { return position.y(); }

    public double getZ() { return position.z(); }

    public Vec3 position() { return position; }

    public void setPos(Vec3 position) { this.position = position; }

    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    /**
     * Every entity gets the same 0.6 by 1.8 box here, whatever its kind; Minecraft sizes the box
     * from the entity's dimensions.
     */
    public AABB getBoundingBox() { return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public boolean isSpectator() { return false; }

    public ItemStack getWeaponItem() { return null; }

    public void clearFire() { remainingFireTicks = 0; }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public void clearFreeze() { ticksFrozen = 0; }

    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }

    public int getTicksFrozen() { return ticksFrozen; }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void tick() { tickCount++; }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
        // Relatives and resetCamera are ignored, so the coordinates are always absolute here; in
        // Minecraft, a listed Relative makes that value an offset.
        teleport(new TeleportTransition(level, new Vec3(x, y, z), new Vec3(0, 0, 0), yRot, xRot, e -> {}));
        return true;
    }

    public Entity teleport(TeleportTransition transition) {
        if (transition.newLevel() != level) {
            level.removeEntity(this);
            transition.newLevel().addFreshEntity(this);
        }
        setPos(transition.position());
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "#" + id; }
}
