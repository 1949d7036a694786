// Stand-in for Minecraft: status effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    /**
     * Only these three effects are defined in this stub.
     */
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration"));
    public static final Holder<MobEffect> FIRE_RESISTANCE = Holder.direct(new MobEffect("fire_resistance"));
    public static final Holder<MobEffect> ABSORPTION = Holder.direct(new MobEffect("absorption"));

    private MobEffects() {}
}
