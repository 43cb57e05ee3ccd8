// Stand-in for the game (Minecraft 1.20.1): SimpleParticleType.
package net.minecraft.core.particles;

/** A particle type without options of its own. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {

    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }
}
