// Stand-in for Minecraft: which entities count as targets (here: within range).
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;

    public static TargetingConditions forNonCombat() { return new TargetingConditions(); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public boolean test(LivingEntity source, LivingEntity target) {
        // Only distance counts here; Minecraft also skips dead targets.
        return range < 0 || source == null || source.position().distanceTo(target.position()) <= range;
    }
}
