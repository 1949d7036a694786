// Stand-in for Minecraft: a player with profile, inventory, hunger, melee attack and item drops.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    protected final FoodData foodData = new FoodData();
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu(this);
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public String getScoreboardName() { return gameProfile.name(); }

    public Inventory getInventory() { return inventory; }

    public FoodData getFoodData() { return foodData; }

    public void causeFoodExhaustion(float exhaustion) { foodData.addExhaustion(exhaustion); }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemInHand(hand, stack);
    }

    /** A melee hit with the held item: its damage plus its bonus; the item then hurts the enemy. */
    public void attack(Entity target) {
        if (!(target instanceof LivingEntity living)) return;
        ItemStack weapon = getMainHandItem();
        DamageSource source = new DamageSource(this, this);
        // This stub has no attack cooldown, critical hits or sweeping; Minecraft scales the damage
        // by how charged the attack is.
        float damage = weapon.isEmpty() ? 1 : weapon.getItem().getAttackDamage();
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        if (living.hurtServer((ServerLevel) level, source, damage)) weapon.getItem().hurtEnemy(weapon, living, this);
        causeFoodExhaustion(0.1F);
    }

    /** Throws the stack into the world in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        // throwRandomly and retainOwnership are ignored and the item gets no throw speed here,
        // unlike Minecraft.
        ItemEntity item = new ItemEntity(level, getX(), getY() + 1.3, getZ(), stack);
        item.setPickUpDelay(40);
        level.addFreshEntity(item);
        return item;
    }

    /** Called when the player picks up an item entity. */
    public void take(Entity entity, int amount) {}
}
