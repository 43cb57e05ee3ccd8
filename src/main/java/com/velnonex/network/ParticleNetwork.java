/*
 * Builds impact-dust packets on the server and sends them to players near the hit. Two overloads
 * take either a block position, which is centred by adding 0.5 per axis, or an exact hit location.
 * Both turn impact speed into a particle count and a speed factor with the same formula. A third
 * overload supplies a default slight upward direction and delegates to the block-position version.
 * Calls from a non-server level return without sending anything.
 */
package com.velnonex.network;

import com.velnonex.registry.NetworkHandler;
import com.velnonex.util.BlockDustMapper;
import com.velnonex.util.DustType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public final class ParticleNetwork {

    private ParticleNetwork() {
    }

    /**
     * Only a ServerLevel can address nearby players, so any other level returns early.
     */
    public static void sendImpactDust(Level level,
                                      BlockPos pos,
                                      BlockState blockState,
                                      Vec3 direction,
                                      double speed) {
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        DustType dustType = BlockDustMapper.getFor(blockState);
        // count = 6 + min(20, speed * 2), truncated, so it ranges from 6 to 26 for non-negative
        // speed. For example, speed 4.3 gives 6 + 8 = 14.
        int particleCount = 6 + (int) Math.min(20, speed * 2.0D);
        // speedFactor = min(2, 0.5 + speed / 10). For example, speed 5 gives 1.0, and any speed of
        // 15 or more gives the cap of 2.
        float speedFactor = (float) Math.min(2.0D, 0.5D + speed / 10.0D);

        ImpactParticlePacket packet = new ImpactParticlePacket(
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.5D,
                pos.m_123343_() + 0.5D,
                dustType.getKey(),
                particleCount,
                (float) direction.m_7096_(),
                (float) direction.m_7098_(),
                (float) direction.m_7094_(),
                speedFactor
        );

        // Players within 48 blocks of the block's integer corner receive the packet, in the
        // dimension given by m_46472_. The particles themselves spawn at the centred coordinates.
        NetworkHandler.channel().send(PacketDistributor.NEAR.with(() ->
                new PacketDistributor.TargetPoint(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 48.0D, serverLevel.m_46472_())
        ), packet);
    }

    public static void sendImpactDust(Level level,
                                      BlockPos pos,
                                      BlockState blockState,
                                      double speed) {
        // Default direction used when the caller has none.
        Vec3 defaultDirection = new Vec3(0.0D, 0.05D, 0.0D);
        sendImpactDust(level, pos, blockState, defaultDirection, speed);
    }

    /**
     * Same as the block-position overload, except the exact hit location is both the spawn point
     * and the centre of the 48-block send radius.
     */
    public static void sendImpactDust(Level level,
                                      Vec3 hitLocation,
                                      BlockState blockState,
                                      Vec3 direction,
                                      double speed) {
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        DustType dustType = BlockDustMapper.getFor(blockState);
        int particleCount = 6 + (int) Math.min(20, speed * 2.0D);
        float speedFactor = (float) Math.min(2.0D, 0.5D + speed / 10.0D);

        ImpactParticlePacket packet = new ImpactParticlePacket(
                hitLocation.m_7096_(),
                hitLocation.m_7098_(),
                hitLocation.m_7094_(),
                dustType.getKey(),
                particleCount,
                (float) direction.m_7096_(),
                (float) direction.m_7098_(),
                (float) direction.m_7094_(),
                speedFactor
        );

        NetworkHandler.channel().send(PacketDistributor.NEAR.with(() ->
                new PacketDistributor.TargetPoint(hitLocation.m_7096_(), hitLocation.m_7098_(), hitLocation.m_7094_(), 48.0D, serverLevel.m_46472_())
        ), packet);
    }
}
