// Stand-in for the game (Minecraft 1.20.1): ServerLevel, with its ticks and the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The integrated server's level. */
public class ServerLevel extends Level {
    /** Each sendParticles call, for the host to read. */
    public final List<Sent> sent = new ArrayList<>();
    private final Random gaussian = new Random();

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        sent.add(new Sent(options, Math.max(1, count)));
        Level client = Minecraft.m_91087_().f_91073_;
        if (count == 0) {
            client.m_7106_(options, x, y, z, xDist * speed, yDist * speed, zDist * speed);
        }
        for (int i = 0; i < count; i++) {
            client.m_7106_(options, x + gaussian.nextGaussian() * xDist, y + gaussian.nextGaussian() * yDist,
                    z + gaussian.nextGaussian() * zDist, gaussian.nextGaussian() * speed,
                    gaussian.nextGaussian() * speed, gaussian.nextGaussian() * speed);
        }
        // Always 1; the game returns the number of players reached, which can be 0.
        return 1;
    }

    /** One game tick: the due scheduled ticks, then random ticks at the game's default rate (3 in 4096). */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) {
                tick.block().m_213897_(state, this, tick.pos(), f_46441_);
            }
        }
        for (Map.Entry<BlockPos, BlockState> entry : List.copyOf(blocks.entrySet())) {
            BlockState state = entry.getValue();
            // One roll per block, not three picks per section.
            if (state.m_60734_().m_6724_(state) && f_46441_.m_188503_(4096) < 3 && m_8055_(entry.getKey()) == state) {
                state.m_60734_().m_213898_(state, this, entry.getKey(), f_46441_);
            }
        }
    }

    /** Particles of one type sent to the clients: with count 0, one. */
    public record Sent(ParticleOptions type, int count) {
    }
}
