/*
 * Textured client particle that rises from its spawn point, slows, is pulled back down more
 * strongly as it ages, stops sinking over certain blocks, and fades out before it ends. The
 * constructor randomizes size, upward bias, tick limit and tint, and records the spawn height and
 * starting opacity that m_5989_ reads on every tick. The nested Provider holds one sprite set and
 * DustType and builds a new particle for each spawn request.
 */
package com.velnonex.client.particle;

import com.velnonex.util.DustType;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * Volumetric dust particle forming a cloud-like dust plume.
 * Features: varied sizes, opacity fade, ambient light tint.
 */
public class DustParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    public DustParticle(ClientLevel pLevel, double pX, double pY, double pZ,
                        double pXSpeed, double pYSpeed, double pZSpeed, SpriteSet spriteSet, DustType type) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.sprites = spriteSet;

        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed + 0.04 + this.f_107223_.m_188500_() * 0.03;
        this.f_107217_ = pZSpeed;

        float baseSize = 1.6F + this.f_107223_.m_188501_() * 1.2F;
        this.m_107250_(0.24F * baseSize, 0.24F * baseSize);
        this.f_107663_ *= 1.8F + this.f_107223_.m_188501_() * 2.2F;

        // The tick limit is 100 plus m_188503_(80); m_5989_ uses it both to end the particle and
        // as the denominator of lifeRatio.
        this.f_107225_ = 100 + this.f_107223_.m_188503_(80);
        this.f_107226_ = 0.0025F + this.f_107223_.m_188501_() * 0.0015F;
        this.f_107219_ = true;

        BlockPos pos = BlockPos.m_274561_(this.f_107212_, this.f_107213_, this.f_107214_);
        // The light level at the spawn block is divided by 15 and clamped to 0..1. Full light
        // gives a tint of 0.85 and a baseAlpha of 0.85 plus the random term; darkness gives 0.45
        // and 0.5 plus that term.
        float ambientLight = pLevel.m_46803_(pos) / 15.0F;
        ambientLight = Math.max(0.0F, Math.min(1.0F, ambientLight));

        // Grey tint that brightens with the ambient light at the spawn point
        float tint = 0.45F + ambientLight * 0.4F;
        this.f_107227_ = tint;
        this.f_107228_ = tint;
        this.f_107229_ = tint;

        this.startY = pY;
        this.maxRise = 2.0;
        this.baseAlpha = 0.5F + ambientLight * 0.35F + this.f_107223_.m_188501_() * 0.1F;
        this.f_107230_ = this.baseAlpha;

        this.m_108339_(spriteSet);
    }

    private final double startY;
    private final double maxRise;
    private float baseAlpha;

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The age is compared before it is incremented, so with an age of 0 and a limit of 100 the
        // particle ends on the 101st call.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
        // fadeProgress stays 0 until 35% of the lifetime, then ramps linearly to 1, so
        // gravityScale grows from 0.5 to 1.5; at lifeRatio 0.675 it is 1.0 and exactly f_107226_
        // is subtracted.
        float fadeProgress = Math.max(0.0F, Math.min(1.0F, (lifeRatio - 0.35F) / 0.65F));
        float gravityScale = 0.5F + fadeProgress;
        this.f_107216_ -= this.f_107226_ * gravityScale;

        BlockPos currentPos = BlockPos.m_274561_(this.f_107212_, this.f_107213_, this.f_107214_);
        BlockPos groundPos = currentPos.m_7495_();
        // Only a particle with negative f_107216_ over a block whose state passes m_60815_ is
        // caught, and only within 0.1 of that block's top. It then stops sinking, and f_107215_
        // and f_107217_ each lose 20%.
        if (this.f_107208_.m_8055_(groundPos).m_60815_() && this.f_107216_ < 0.0) {
            double groundY = groundPos.m_123342_() + 1.0;
            if (this.f_107213_ <= groundY + 0.1) {
                this.f_107216_ = 0.0;
                this.f_107215_ *= 0.8;
                this.f_107217_ *= 0.8;
            }
        }

        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        // Cap how high the plume can rise above its spawn point
        double riseAmount = this.f_107213_ - this.startY;
        // The clamp to startY + 2.0 happens after the move. An upward speed turns into a small
        // downward one: 0.05 becomes -0.015, and anything above about 0.067 becomes -0.02.
        if (riseAmount > this.maxRise) {
            this.f_107213_ = this.startY + this.maxRise;
            if (this.f_107216_ > 0) {
                this.f_107216_ = -Math.min(this.f_107216_ * 0.3, 0.02);
            }
        }

        this.f_107215_ *= 0.97;
        this.f_107216_ *= 0.97;
        this.f_107217_ *= 0.97;

        if (this.f_107218_) {
            this.f_107215_ *= 0.5;
            this.f_107217_ *= 0.5;
            this.f_107216_ = 0.0;
        }

        if (!this.f_107220_ && sprites != null) {
            this.m_108339_(sprites);
        }

        // Opacity holds at baseAlpha for the first 70% of the lifetime, then falls linearly to 0;
        // at lifeRatio 0.85 it is half of baseAlpha.
        if (lifeRatio > 0.7F) {
            float fadeOut = 1.0F - ((lifeRatio - 0.7F) / 0.3F);
            this.f_107230_ = this.baseAlpha * fadeOut;
        } else {
            this.f_107230_ = this.baseAlpha;
        }

        // Ends the particle early, through the same m_107274_ call, once the faded value drops to
        // 0.01.
        if (this.f_107230_ <= 0.01F) {
            this.m_107274_();
        }
    }

    @Override
    public int m_6355_(float pPartialTick) {
        return super.m_6355_(pPartialTick);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final DustType dustType;
        
        public Provider(SpriteSet spriteSet, DustType dustType) {
            this.sprites = spriteSet;
            this.dustType = dustType;
        }
        
        @Override
        public Particle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level,
                                       double x, double y, double z, double dx, double dy, double dz) {
            return new DustParticle(level, x, y, z, dx, dy, dz, sprites, dustType);
        }
    }
}
