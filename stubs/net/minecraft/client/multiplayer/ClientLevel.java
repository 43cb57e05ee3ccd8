// Stand-in for the game (Minecraft 1.20.1): ClientLevel, which sees the integrated server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's copy of the level: the server's blocks, time, weather and light. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server);
        this.server = server;
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().f_91061_.createParticle(options, x, y, z, xd, yd, zd);
    }

    @Override
    public long m_46467_() {
        return server.m_46467_();
    }

    @Override
    public boolean m_46471_() {
        return server.m_46471_();
    }

    @Override
    public boolean m_46470_() {
        return server.m_46470_();
    }

    @Override
    public int m_46803_(BlockPos pos) {
        return server.m_46803_(pos);
    }
}
