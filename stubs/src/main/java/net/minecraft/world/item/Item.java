// Stand-in for Minecraft: an item kind with its id, tags and attack damage.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final Identifier id;
    private final float attackDamage;
    private final Set<TagKey<Item>> tags;

    public Item(Identifier id, float attackDamage, Set<TagKey<Item>> tags) {
        this.id = id;
        this.attackDamage = attackDamage;
        this.tags = tags;
    }

    public Identifier getId() { return id; }

    /**
     * Attack damage is a fixed field here; Minecraft reads it from the item's attribute modifiers.
     */
    public float getAttackDamage() { return attackDamage; }

    public boolean isIn(TagKey<Item> tag) { return tags.contains(tag); }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) { return 0; }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {}

    @Override
    public String toString() { return id.toString(); }
}
