// Stand-in for the game (Minecraft 1.20.1): TextureSheetParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/** A particle showing one sprite of its sprite set. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    public ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108339_(SpriteSet sprites) {
        // Unlike the game, ignores whether removed.
        this.sprite = sprites.get(f_107224_, f_107225_);
    }
}
