package com.velnonex.api;

import com.velnonex.config.DustConfig;
import com.velnonex.registry.ParticleRegistry;
import com.velnonex.util.BlockDustMapper;
import com.velnonex.util.DustType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Public API for spawning dust effects from external mods.
 * Call {@link #spawnImpactEffects} with a block hit context.
 */
public final class DustAPI {

    private static final Logger LOGGER = LogManager.getLogger();

    private DustAPI() {}

    /**
     * Spawn dust impact effects at the given block position and state.
     *
     * @param level      server level
     * @param pos        block position where impact occurred
     * @param blockState blockstate that was struck
     * @param speed      bullet speed / impact force
     * @return true if effects were spawned
     */
    public static boolean spawnImpactEffects(ServerLevel level, BlockPos pos, BlockState blockState, double speed) {
        // Passes null for the location and, through the next overload, for the direction. The
        // effect then uses the block center and moves upward.
        return spawnImpactEffects(level, pos, blockState, speed, null);
    }
    
    /**
     * Spawn dust impact effects at the given block position and state.
     *
     * @param level      server level
     * @param pos        block position where impact occurred
     * @param blockState blockstate that was struck
     * @param speed      bullet speed / impact force
     * @param hitLocation exact hit location (if null, uses block center)
     * @return true if effects were spawned
     */
    public static boolean spawnImpactEffects(ServerLevel level, BlockPos pos, BlockState blockState, 
                                              double speed, Vec3 hitLocation) {
        // A null hitDirection here makes the particles travel along +Y.
        return spawnImpactEffects(level, pos, blockState, speed, hitLocation, null);
    }
    
    /**
     * Spawn dust impact effects at the given block position and state.
     *
     * @param level      server level
     * @param pos        block position where impact occurred
     * @param blockState blockstate that was struck
     * @param speed      bullet speed / impact force
     * @param hitLocation exact hit location (if null, uses block center)
     * @param hitDirection the direction from which the bullet hit (for particle direction)
     * @return true if effects were spawned
     */
    public static boolean spawnImpactEffects(ServerLevel level, BlockPos pos, BlockState blockState, 
                                              double speed, Vec3 hitLocation,
                                              Direction hitDirection) {
        // This runs outside the try, so an exception here reaches the caller instead of returning
        // false.
        String blockName = blockState.m_60734_().m_49954_().getString();
        LOGGER.info("[VelnoNex] spawnImpactEffects() called at {} for block {}", pos, blockName);
        // Every check below returns false before the first particle is sent. Any exception,
        // including one thrown mid-loop, also ends in false.
        try {
            if (!DustConfig.enabled) {
                LOGGER.warn("[VelnoNex] Effects disabled in config - returning false");
                return false;
            }
            if (blockState.m_60795_()) {
                LOGGER.warn("[VelnoNex] Block is air - returning false");
                return false;
            }
            if (!blockState.m_60819_().m_76178_()) {
                LOGGER.warn("[VelnoNex] Block has fluid - returning false");
                return false;
            }

            DustType dustType = BlockDustMapper.getFor(blockState);
            LOGGER.info("[VelnoNex] DustType determined: {} for block {}", dustType, blockName);
            
            // Use exact hit location if provided, otherwise use block center
            Vec3 finalHitLocation = hitLocation != null ? hitLocation : 
                                               Vec3.m_82512_(pos);
            
            LOGGER.info("[VelnoNex] Hit location: {} (from hitLocation: {})", finalHitLocation, hitLocation);

            RandomSource random = level.m_213780_();
            Vec3 dir;
            
            // Use provided direction, or fallback to upward if not provided
            if (hitDirection != null) {
                // Direction components are each -1, 0 or 1, so dir has length 1 along a single
                // axis.
                dir = new Vec3(
                    hitDirection.m_122429_(),
                    hitDirection.m_122430_(),
                    hitDirection.m_122431_()
                );
            } else {
                // Fallback: particles fly upward
                dir = new Vec3(0, 1, 0);
            }

            // Indoor state is only reported in the log
            boolean isIndoor = !level.m_45527_(pos);
            // These are fixed for every call, whatever the block or dust type.
            int dustCount = 18;
            double spread = 1.2;

            SimpleParticleType dustParticle = ParticleRegistry.getByDustType(dustType);
            LOGGER.info("[VelnoNex] Particle type from registry: {} (for dustType: {})", dustParticle, dustType);
            // A dust type with no registered particle ends the call here, before any particle is
            // sent.
            if (dustParticle == null) {
                LOGGER.warn("[VelnoNex] Particle type is NULL for dustType: {} - returning false", dustType);
                return false;
            }

            LOGGER.info("[VelnoNex] About to send {} particles of type {} at {} (block: {}, spread: {}, indoor: {})", 
                dustCount, dustParticle, finalHitLocation, blockName, String.format("%.1f", spread), isIndoor);
            for (int i = 0; i < dustCount; i++) {
                Vec3 vel = randomVec(dir, spread, random);
                
                // Limit velocity so particles don't fly too far
                double maxVelocity = 0.08;
                double velLength = vel.m_82553_();
                // Longer vectors are scaled to exactly 0.08 with the same direction. The first
                // test already implies velLength > 0, so the division never divides by zero. With
                // a unit dir plus small jitter, the cap nearly always applies.
                if (velLength > maxVelocity && velLength > 0) {
                    vel = vel.m_82490_(maxVelocity / velLength);
                }
                
                // Each particle spawns at a slightly different position along the hit direction,
                // creating a "wall" effect rather than all particles spawning from one point
                double offsetAlongDir = i * 0.02; // Very small offset along direction
                // Example: particle i = 0 sits on the hit point, and i = 17 sits 0.34 blocks along
                // dir from it.
                double spawnX = finalHitLocation.m_7096_() + offsetAlongDir * dir.f_82479_;
                double spawnY = finalHitLocation.m_7098_() + offsetAlongDir * dir.f_82480_;
                double spawnZ = finalHitLocation.m_7094_() + offsetAlongDir * dir.f_82481_;
                
                // One call per particle, so each can have its own position and velocity.
                level.m_8767_(dustParticle,
                        spawnX, spawnY, spawnZ,
                        0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1.0);
            }
            LOGGER.info("[VelnoNex] Successfully sent {} particles at {}", dustCount, finalHitLocation);
            return true;
        } catch (Exception e) {
            // The exception is logged with its stack trace and also printed to standard error.
            LOGGER.warn("[VelnoNex] Error spawning impact effects at {}: {}", pos, e.getMessage(), e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each axis gets a random term with parameter 0.01 * spread. At spread 1.2 that is 0.012,
     * small next to the unit-length dir.
     */
    private static Vec3 randomVec(Vec3 dir, double spread, RandomSource random) {
        return dir.m_82541_().m_82520_(
                random.m_216328_(0.0, 0.01 * spread),
                random.m_216328_(0.0, 0.01 * spread),
                random.m_216328_(0.0, 0.01 * spread)
        );
    }
}
