// Stand-in for the game (Minecraft 1.20.1): Particle, without rendering.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A client-side particle that moves, ages and ends; its fields are public here so the host can read them. */
public abstract class Particle {
    public final ClientLevel f_107208_;
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    public double f_107215_;
    public double f_107216_;
    public double f_107217_;
    public boolean f_107218_;
    public boolean f_107219_ = true;
    public boolean f_107220_;
    public final RandomSource f_107223_ = new RandomSource();
    public int f_107224_;
    public int f_107225_;
    public float f_107226_;
    public float f_107227_ = 1.0F;
    public float f_107228_ = 1.0F;
    public float f_107229_ = 1.0F;
    public float f_107230_ = 1.0F;
    public float bbWidth = 0.6F;
    public float bbHeight = 1.8F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_107250_(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void m_107274_() {
        this.f_107220_ = true;
    }

    /** Ages the particle, pulls it down by its gravity, moves it and slows it. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= 0.98;
        f_107216_ *= 0.98;
        f_107217_ *= 0.98;
        if (f_107218_) {
            f_107215_ *= 0.7;
            f_107217_ *= 0.7;
        }
    }

    /** Moves by the given amounts; with physics on, a fall stops on top of a solid block. */
    public void m_6257_(double dx, double dy, double dz) {
        double y = f_107213_ + dy;
        f_107218_ = false;
        if (f_107219_ && dy < 0 && f_107208_.m_8055_(BlockPos.m_274561_(f_107212_ + dx, y, f_107214_ + dz)).m_60815_()) {
            y = Math.floor(y) + 1;
            f_107218_ = true;
        }
        f_107212_ += dx;
        f_107213_ = y;
        f_107214_ += dz;
    }

    /** Packed sky and block light at the particle; 15728880 is full bright. */
    public int m_6355_(float partialTick) {
        int light = f_107208_.m_46803_(BlockPos.m_274561_(f_107212_, f_107213_, f_107214_));
        return light << 20 | light << 4;
    }

    public abstract ParticleRenderType m_7556_();
}
