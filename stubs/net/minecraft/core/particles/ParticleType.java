// Stand-in for the game (Minecraft 1.20.1): ParticleType.
package net.minecraft.core.particles;

/** A registered kind of particle. */
public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
