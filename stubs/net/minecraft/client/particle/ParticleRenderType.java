// Stand-in for the game (Minecraft 1.20.1): ParticleRenderType.
package net.minecraft.client.particle;

/** How a particle is drawn. */
public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
    };
}
