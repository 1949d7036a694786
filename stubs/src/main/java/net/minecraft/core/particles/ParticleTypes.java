// Stand-in for Minecraft: particle types.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

/**
 * Only FLAME is defined here, unlike Minecraft.
 */
public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType(Identifier.withDefaultNamespace("flame"));

    private ParticleTypes() {}
}
