/*
 * Checks the dust layer that deposit places one block above a base position. Deposits create or
 * thicken it, scheduled ticks thin it away, rain and a disabled setting remove it, and performance
 * mode stops it. Tests change static DustConfig fields and the shared level, so the @AfterEach
 * hook resets those fields and removes the layer block.
 */
package com.velnonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnonex.block.DustBlocks;
import com.velnonex.block.DustLayerBlock;
import com.velnonex.config.DustConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 9: the temporary dust layer. */
class DustLayerTest {
    private static final ServerLevel LEVEL = Game.MC.serverLevel;
    private static int tests;
    /** Each test's own spot: a tick still scheduled by another test would stand in for its own. */
    private final BlockPos base = new BlockPos(-50 - tests++, 64, -50);
    private final BlockPos layerPos = base.m_7494_();

    @AfterEach
    void restore() {
        DustConfig.layeredDust = true;
        DustConfig.performanceMode = false;
        DustConfig.dustLayerTime = 600;
        LEVEL.raining = false;
        LEVEL.m_7471_(layerPos, false);
    }

    private int layer() {
        BlockState state = LEVEL.m_8055_(layerPos);
        // Air or any other block reads as 0, so a removed layer and one never placed look alike.
        return state.m_60713_(DustBlocks.DUST_LAYER.get()) ? state.m_61143_(DustLayerBlock.LEVEL) : 0;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            LEVEL.tick();
        }
    }

    @Test
    void depositPlacesAndThickensALayerThatThinsOnItsScheduledTicksAndGoes() {
        DustConfig.dustLayerTime = 20;
        DustLayerBlock.deposit(LEVEL, base, 2);
        assertEquals(2, layer());
        DustLayerBlock.deposit(LEVEL, base, 5);
        // A layer at 2 given 5 more ends at 3, so a deposit does not just add its argument.
        assertEquals(3, layer());
        ticks(20);
        assertTrue(layer() < 3);
        // With dustLayerTime at 20, 60 ticks in all must clear the layer completely.
        ticks(40);
        assertEquals(0, layer());
        LEVEL.m_7731_(layerPos, Blocks.STONE.m_49966_(), 3);
        // Stone already at layerPos must be left in place, not replaced.
        DustLayerBlock.deposit(LEVEL, base, 2);
        assertEquals(Blocks.STONE.m_49966_(), LEVEL.m_8055_(layerPos));
    }

    @Test
    void rainAboveRemovesTheLayerOnItsRandomTick() {
        DustLayerBlock.deposit(LEVEL, base, 3);
        LEVEL.raining = true;
        BlockState state = LEVEL.m_8055_(layerPos);
        // Called by hand with LEVEL.f_46441_ while it rains, m_213898_ must clear the layer at
        // once.
        state.m_60734_().m_213898_(state, LEVEL, layerPos, LEVEL.f_46441_);
        assertEquals(0, layer());
    }

    @Test
    void withLayeredDustOffLayersRemoveThemselvesAndDepositDoesNothing() {
        DustLayerBlock.deposit(LEVEL, base, 3);
        DustConfig.layeredDust = false;
        BlockState state = LEVEL.m_8055_(layerPos);
        // m_213897_ is called once by hand after layeredDust is switched off, and the block must
        // then remove itself.
        state.m_60734_().m_213897_(state, LEVEL, layerPos, LEVEL.f_46441_);
        assertEquals(0, layer());
        DustLayerBlock.deposit(LEVEL, base, 3);
        assertEquals(0, layer());
    }

    @Test
    void performanceModeStopsDeposits() {
        DustConfig.performanceMode = true;
        DustLayerBlock.deposit(LEVEL, base, 3);
        assertEquals(0, layer());
    }
}
