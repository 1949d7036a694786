// Stand-in for Minecraft: hunger, saturation, exhaustion and natural regeneration.
package net.minecraft.world.food;

import net.minecraft.server.level.ServerPlayer;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5;
    private float exhaustionLevel;
    private int tickTimer;

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public float getSaturationLevel() { return saturationLevel; }

    public void setSaturation(float saturation) { this.saturationLevel = saturation; }

    public float getExhaustionLevel() { return exhaustionLevel; }

    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40); }

    /** Spends exhaustion, and heals a hurt, well-fed player every 80 ticks. */
    public void tick(ServerPlayer player) {
        if (exhaustionLevel > 4) {
            exhaustionLevel -= 4;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        // This stub has no fast healing from saturation, no starvation damage and no gamerule
        // check, unlike Minecraft.
        if (foodLevel >= 18 && player.isHurt() && ++tickTimer >= 80) {
            player.heal(1.0F);
            addExhaustion(6.0F);
            tickTimer = 0;
        }
    }
}
