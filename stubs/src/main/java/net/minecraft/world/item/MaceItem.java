// Stand-in for Minecraft: the mace, whose smash adds a bonus from the attacker's fall distance.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MaceItem extends Item {
    public MaceItem(Identifier id) { super(id, 6, Set.of()); }

    @Override
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        Entity attacker = source.getDirectEntity();
        double fall = attacker == null ? 0 : attacker.fallDistance;
        if (fall <= 1.5) return 0;
        if (fall <= 3) return (float) (4 * fall);
        if (fall <= 8) return (float) (12 + 2 * (fall - 3));
        return (float) (22 + fall - 8);
    }

    /** A smash ends the attacker's fall. */
    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        attacker.fallDistance = 0;
    }
}
