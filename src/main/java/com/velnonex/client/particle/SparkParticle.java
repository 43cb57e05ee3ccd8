/*
 * Makes a client-side spark particle from a shared sprite set. The Provider hands its SpriteSet to
 * each SparkParticle, which takes DustConfig.sparkLifetimeTicks when built. On each tick it runs
 * the superclass update, recomputes f_107230_ from f_107224_ and f_107225_, and re-picks its
 * sprite. It reports a fixed light value and render type.
 */
package com.velnonex.client.particle;

import com.velnonex.config.DustConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * Short bright spark thrown by an impact.
 * Lives {@link DustConfig#sparkLifetimeTicks} ticks, falls under its gravity and fades out.
 */
public class SparkParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    public SparkParticle(ClientLevel pLevel, double pX, double pY, double pZ,
                         double pXSpeed, double pYSpeed, double pZSpeed, SpriteSet spriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.sprites = spriteSet;
        // Read once here, so a later change to DustConfig.sparkLifetimeTicks affects only sparks
        // created afterwards.
        this.f_107225_ = DustConfig.sparkLifetimeTicks;
        this.f_107226_ = 1.0F;
        this.f_107663_ *= 0.5F;
        this.m_108339_(spriteSet);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The float casts avoid integer division; with f_107225_ 20 and f_107224_ 5 this gives 1 -
        // 0.25 = 0.75.
        this.f_107230_ = 1.0F - (float) this.f_107224_ / (float) this.f_107225_;
        if (!this.f_107220_) {
            this.m_108339_(sprites);
        }
    }

    @Override
    public int m_6355_(float pPartialTick) {
        // 15 << 20 | 15 << 4 = 15728640 + 240, the highest value in both packed parts, whatever
        // the spark's position.
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level,
                                double x, double y, double z, double dx, double dy, double dz) {
            return new SparkParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
