// Stand-in for the game (Minecraft 1.20.1): Level, blocks in a map with time, weather and light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A world: air wherever no block was set. */
public class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    public final RandomSource f_46441_ = new RandomSource();
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks;
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long gameTime;
    public boolean raining;
    public boolean thundering;
    /** Light level where the sky is not seen. */
    public int light;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
        this.blocks = new HashMap<>();
    }

    /** A client's level that sees the blocks of the given server level. */
    protected Level(Level server) {
        this.f_46443_ = true;
        this.blocks = server.blocks;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public boolean m_45527_(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(p -> p.m_123341_() == pos.m_123341_()
                && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_());
    }

    public boolean m_46758_(BlockPos pos) {
        return m_46471_() && m_45527_(pos);
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public int m_46803_(BlockPos pos) {
        return m_45527_(pos) ? 15 : light;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** Only the client level shows particles. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** Queues a tick, unless one for that block at that position is already waiting (as in the game). */
    public void m_186460_(BlockPos pos, Block block, int delayTicks) {
        if (scheduledTicks.stream().noneMatch(tick -> tick.pos().equals(pos) && tick.block() == block)) {
            scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delayTicks));
        }
    }

    /** A tick asked for by a block, due at a game time. */
    protected record ScheduledTick(BlockPos pos, Block block, long due) {
    }
}
