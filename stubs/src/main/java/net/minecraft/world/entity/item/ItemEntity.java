// Stand-in for Minecraft: an item lying in the world, picked up on touch once its delay is over.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() { return item; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
    }

    public void playerTouch(Player player) {
        if (pickupDelay > 0 || isRemoved()) return;
        int count = item.getCount();
        // Pickup is all or nothing here; Minecraft also takes part of a stack that only partly
        // fits.
        if (player.getInventory().add(item)) {
            player.take(this, count);
            discard();
        }
    }
}
