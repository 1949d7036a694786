// Stand-in for Minecraft: the cause of damage; the weapon is the direct entity's.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public record DamageSource(Entity directEntity, Entity causingEntity) {
    public Entity getDirectEntity() { return directEntity; }

    public Entity getEntity() { return causingEntity; }

    public ItemStack getWeaponItem() { return directEntity == null ? null : directEntity.getWeaponItem(); }
}
