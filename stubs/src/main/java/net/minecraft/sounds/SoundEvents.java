// Stand-in for Minecraft: the game's built-in sounds (only those the project plays)
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent TOTEM_USE =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "item.totem.use"));

    private SoundEvents() {}
}
