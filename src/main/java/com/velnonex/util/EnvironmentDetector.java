package com.velnonex.util;

import com.velnonex.config.DustConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Detects environmental conditions around impact points for realistic dust behavior.
 * Determines indoor/outdoor status, ambient light, weather conditions, and wind effects.
 */
public final class EnvironmentDetector {

    private static final int ROOF_SCAN_HEIGHT = 5;

    private EnvironmentDetector() {
    }

    /**
     * Analyzes the environment around an impact point and returns an environment profile.
     * @param level The world
     * @param impactPos The position where the bullet hit
     * @return Environment profile with detected conditions
     */
    public static EnvironmentProfile analyze(Level level, BlockPos impactPos) {
        // indoor is computed first because wind strength depends on it.
        boolean indoor = isIndoor(level, impactPos);
        float brightness = computeBrightness(level, impactPos);
        boolean raining = level.m_46471_();
        boolean thundering = level.m_46470_();
        // Wind is zero whenever wind is disabled or performance mode is on.
        float windStrength = DustConfig.windEnabled && !DustConfig.performanceMode 
            ? computeWindStrength(level, impactPos, indoor, brightness, raining, thundering)
            : 0.0f;
        float windDirection = DustConfig.windEnabled && !DustConfig.performanceMode
            ? computeWindDirection(level, impactPos)
            : 0.0f;

        return new EnvironmentProfile(indoor, brightness, windStrength, windDirection, raining, thundering);
    }

    /**
     * Detects if the impact point is indoors by checking for walls and ceiling.
     * @param level The world
     * @param pos The position to check
     * @return true if indoors, false if outdoors
     */
    public static boolean isIndoor(Level level, BlockPos pos) {
        // Walls are checked in the 8 columns around pos, from pos up two blocks. A column counts
        // once, at its first block passing m_60815_, so wallCount ranges from 0 to 8.
        int wallCount = 0;
        boolean hasRoof = false;

        // Check for walls in the columns around the position
        BlockPos.MutableBlockPos cursor = pos.m_122032_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue; // Skip center

                for (int dy = 0; dy <= 2; dy++) {
                    cursor.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    BlockState state = level.m_8055_(cursor);
                    if (state.m_60815_()) {
                        wallCount++;
                        break; // Count each column only once
                    }
                }
            }
        }

        // Check for roof above
        int roofBlocks = 0;
        int wallTops = 0;
        // The roof is checked in all 9 columns, including the centre, from one to three blocks
        // above pos. Each column yields at most one roof block or one wall top.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 1; dy <= 3; dy++) {
                    cursor.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    BlockState state = level.m_8055_(cursor);
                    if (state.m_60815_()) {
                        // A wall's top counts as roof only where a ceiling over open space was found
                        if (level.m_8055_(cursor.m_7495_()).m_60815_()) wallTops++; else roofBlocks++;
                        break; // Count each column only once
                    }
                }
            }
        }

        // Wall tops count only if at least one roof block was found. 2 roof blocks plus 1 wall top
        // makes 3 and counts as a roof; 5 wall tops alone do not.
        if (roofBlocks > 0) roofBlocks += wallTops;
        // Indoor also needs at least 4 of the 8 wall columns.
        hasRoof = roofBlocks >= 3; // Need at least 3 roof blocks for indoor

        // Indoor if we have walls and roof
        return wallCount >= 4 && hasRoof;
    }

    /**
     * Computes ambient light level at the impact point.
     * @param level The world
     * @param pos The position to check
     * @return Brightness clamped to the 0.2-1.0 range
     */
    public static float computeBrightness(Level level, BlockPos pos) {
        if (DustConfig.performanceMode) {
            return 0.5f; // Use average brightness in performance mode
        }
        
        // Light 9 gives 0.6; light 0 to 3 all clamp to 0.2.
        int light = level.m_46803_(pos);
        return Mth.m_14036_(light / 15.0f, 0.2f, 1.0f);
    }

    /**
     * Computes wind strength based on environmental conditions.
     * @param level The world
     * @param pos The position
     * @param indoor Whether the position is indoors
     * @param brightness Ambient brightness
     * @param raining Whether it's raining
     * @param thundering Whether there's a thunderstorm
     * @return Wind strength from 0.0 (none) up to 1.2 (strong)
     */
    private static float computeWindStrength(Level level,
                                             BlockPos pos,
                                             boolean indoor,
                                             float brightness,
                                             boolean raining,
                                             boolean thundering) {
        // Below 0.35 means light 5 or less (5/15 ≈ 0.33, 6/15 = 0.4).
        if (indoor || brightness < 0.35f) {
            return 0.05f; // Very minimal wind indoors or in dark areas
        }
        
        float base = 0.2f;
        if (raining) base = 0.7f;
        // Thunder overrides rain. The highest result is 1.0 + 0.15 = 1.15, so the 1.2 clamp is
        // never reached with these inputs.
        if (thundering) base = 1.0f;

        // Increase wind strength at higher elevations
        if (pos.m_123342_() > 100) {
            base += 0.15f;
        }

        return Mth.m_14036_(base, 0.0f, 1.2f);
    }

    /**
     * Computes wind direction based on game time and environment.
     * @param level The world
     * @param pos The position
     * @return Wind direction in radians
     */
    private static float computeWindDirection(Level level, BlockPos pos) {
        long gameTime = level.m_46467_();
        // Create a pseudo-random but consistent direction based on time and position
        float base = gameTime % 360L;
        base += (pos.m_123341_() * 13 + pos.m_123343_() * 17) % 45;
        return (float) Math.toRadians(base % 360f);
    }

    /**
     * Comprehensive environment profile with calculated multipliers.
     */
    public record EnvironmentProfile(boolean indoor,
                                     float brightness,
                                     float windStrength,
                                     float windDirectionRad,
                                     boolean raining,
                                     boolean thundering) {

        /**
         * Calculates outdoor lifetime multiplier based on weather conditions.
         * @return Multiplier for particle lifetime (1.0 = normal, >1.0 = longer, <1.0 = shorter)
         */
        public float outdoorLifetimeMultiplier() {
            // Checks run in order, so rain takes precedence over thunder. A raining, thundering
            // profile gets 0.7; the 1.5 applies only to thunder without rain.
            if (indoor) {
                return (float) DustConfig.indoorMultiplier;
            }
            if (raining) {
                return (float) (DustConfig.outdoorMultiplier * 0.7);
            }
            if (thundering) {
                return (float) (DustConfig.outdoorMultiplier * 1.5);
            }
            return (float) DustConfig.outdoorMultiplier;
        }

        /**
         * Calculates particle speed multiplier based on weather.
         * @return Multiplier for particle speed
         */
        public float particleSpeedMultiplier() {
            // Same precedence applies: indoor, then rain, then thunder.
            if (indoor) {
                return 0.8f; // Slower indoors
            }
            if (raining) {
                return 0.8f; // Slower in rain
            }
            if (thundering) {
                return 1.2f; // Faster in thunderstorm
            }
            return 1.0f;
        }
    }
}
