// Stand-in for Minecraft: an enchantment; Lunge's piercing attack throws the user forward.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class Enchantment {
    private final Identifier id;

    public Enchantment(Identifier id) { this.id = id; }

    /**
     * Only a path of lunge acts here, while Minecraft runs the enchantment's data-driven effects.
     */
    public void doPostPiercingAttack(ServerLevel level, int enchantmentLevel, EnchantedItemInUse item, Entity user) {
        if (id.getPath().equals("lunge")) {
            double yaw = Math.toRadians(user.getYRot());
            double distance = 2.0 * enchantmentLevel;
            user.setPos(user.position().add(-Math.sin(yaw) * distance, 0, Math.cos(yaw) * distance));
        }
    }

    @Override
    public String toString() { return id.toString(); }
}
