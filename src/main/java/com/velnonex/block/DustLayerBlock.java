package com.velnonex.block;

import com.velnonex.config.DustConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Temporary dust layer block with one to three levels. Each scheduled or
 * random tick may lower the level until the layer is removed; rain above
 * removes it at once.
 * <p>
 * The decay timer comes from {@link DustConfig}. When {@code layeredDust}
 * is off, existing layers remove themselves on their next tick.
 */
public class DustLayerBlock extends Block {

    /**
     * The range 1..3 must match the three entries in SHAPES.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 1, 3);

    /**
     * Heights are 2, 4 and 6 for levels 1, 2 and 3. A state's shape is SHAPES[level - 1].
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.m_49796_(0, 0, 0, 16, 2, 16),
            Block.m_49796_(0, 0, 0, 16, 4, 16),
            Block.m_49796_(0, 0, 0, 16, 6, 16)
    };

    public DustLayerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283761_)
                .m_60978_(0.05f)
                .m_60955_()
                .m_60910_()
                .m_60918_(SoundType.f_56746_)
                .m_60977_());
        // New layers start at level 1.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LEVEL, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LEVEL must be declared here for the LEVEL reads and writes elsewhere in this class to be
        // valid.
        builder.m_61104_(LEVEL);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPES[state.m_61143_(LEVEL) - 1];
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Placement depends only on the block directly below pos.
        return !level.m_46859_(pos.m_7495_());
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With layeredDust off, the layer is removed outright, whatever its level.
        if (!DustConfig.layeredDust) {
            level.m_7471_(pos, false);
            return;
        }
        if (level.m_46758_(pos.m_7494_())) {
            decay(level, pos, state, true);
            return;
        }
        // Otherwise decay happens only when the random draw is below 0.2f.
        if (random.m_188501_() < 0.2f) decay(level, pos, state, false);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!DustConfig.layeredDust) {
            level.m_7471_(pos, false);
            return;
        }
        // While layeredDust is on, this path always decays one step, with no random gate.
        decay(level, pos, state, false);
    }

    private static void decay(ServerLevel level, BlockPos pos, BlockState state, boolean forceRemove) {
        int layers = state.m_61143_(LEVEL);
        // A level-1 layer or a forced removal disappears with no further tick scheduled. Higher
        // levels drop by one and reschedule, so a level-3 layer needs three decay steps to vanish.
        if (layers <= 1 || forceRemove) {
            level.m_7471_(pos, false);
        } else {
            BlockState next = state.m_61124_(LEVEL, layers - 1);
            level.m_7731_(pos, next, 3);
            scheduleDecay(level, pos, next);
        }
    }

    private static void scheduleDecay(ServerLevel level, BlockPos pos, BlockState state) {
        // Config values below 20, including zero or negative ones, give a 20-tick delay.
        int delay = Math.max(20, DustConfig.dustLayerTime);
        level.m_186460_(pos, state.m_60734_(), delay);
    }

    /**
     * Deposit a temporary dust layer above the given position, or thicken an
     * existing one. No-op when {@code layeredDust} is off or
     * {@code performanceMode} is on.
     *
     * @param level   ServerLevel where the dust lands.
     * @param basePos block in contact with the dust (layer is placed above).
     * @param amount  layers to add, clamped to 1..3
     */
    public static void deposit(ServerLevel level, BlockPos basePos, int amount) {
        if (!DustConfig.layeredDust) return;
        if (DustConfig.performanceMode) return;
        // Example: amount 0 becomes 1, and 5 becomes 3.
        amount = Mth.m_14045_(amount, 1, 3);
        BlockPos target = basePos.m_7494_();
        BlockState existing = level.m_8055_(target);
        // Only air or an existing dust layer at target is changed. Any other block is left as it
        // is.
        if (existing.m_60795_()) {
            BlockState placed = DustBlocks.DUST_LAYER.get().m_49966_().m_61124_(LEVEL, amount);
            level.m_7731_(target, placed, 3);
            scheduleDecay(level, target, placed);
        } else if (existing.m_60713_(DustBlocks.DUST_LAYER.get())) {
            int combined = existing.m_61143_(LEVEL);
            // Example: level 2 plus amount 2 is capped at 3. Thickening also schedules another
            // decay tick.
            int newLevel = Mth.m_14045_(combined + amount, 1, 3);
            BlockState updated = existing.m_61124_(LEVEL, newLevel);
            level.m_7731_(target, updated, 3);
            scheduleDecay(level, target, updated);
        }
    }
}
