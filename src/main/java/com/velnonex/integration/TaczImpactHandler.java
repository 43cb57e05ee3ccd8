package com.velnonex.integration;

import com.velnonex.api.DustAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Event handler for projectile impacts.
 * Only vanilla Minecraft projectiles (snowballs and arrows) are supported.
 */
@Mod.EventBusSubscriber(modid = "velnonex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczImpactHandler {

    private static final Logger LOGGER = LogManager.getLogger();

    private TaczImpactHandler() {
    }

    /**
     * Handle projectile impact events for supported projectiles.
     * Uses ProjectileImpactEvent which is the standard Forge event for projectile impacts.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Registered on the Forge bus through @Mod.EventBusSubscriber. HIGHEST priority runs this
        // before lower-priority listeners of the same event.
        Projectile projectile = event.getProjectile();
        
        // Check if projectile is in server level
        Level level = projectile.m_9236_();
        // Returns unless the first check is false and the level is a ServerLevel. serverLevel is
        // bound only when both hold.
        if (level.m_5776_() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        
        // Check if this projectile hit a block
        if (!(event.getRayTraceResult() instanceof BlockHitResult blockHit)) {
            return; // Only handle block impacts
        }
        
        // Check if this is a supported projectile type
        EntityType<?> type = projectile.m_6095_();
        // The key and class name are taken before the support check so that both branches below
        // can log them. The key may be null.
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        String className = projectile.getClass().getName();
        
        // Only handle vanilla projectiles - ignore other mod projectiles
        if (!isSupportedProjectile(projectile)) {
            // Debug: Log unknown projectile types encountered (only for non-vanilla)
            if (key != null && !"minecraft".equals(key.m_135827_())) {
                // Only keys outside the minecraft namespace are logged; a null key is silent.
                LOGGER.debug("[VelnoNex] Unsupported projectile: {} (class: {})", 
                    key, className);
            }
            return;
        }
        
        BlockPos blockPos = blockHit.m_82425_();
        // The state is read from the level at the hit position, not taken from the event.
        BlockState blockState = level.m_8055_(blockPos);
        
        // Skip air and blocks containing fluid
        if (blockState.m_60795_() || !blockState.m_60819_().m_76178_()) {
            return;
        }
        
        // Calculate projectile speed
        double speed = projectile.m_20184_().m_82553_();
        // Speeds below 0.1 are dropped and exactly 0.1 passes.
        if (speed < 0.1) {
            return; // Projectile not moving fast enough
        }
        
        // Get exact hit location from the ray trace result
        Vec3 hitLocation = blockHit.m_82450_();
        Direction hitDirection = blockHit.m_82434_();
        
        // Create impact effects using exact hit location
        boolean success = DustAPI.spawnImpactEffects(serverLevel, blockPos, blockState, speed, hitLocation, hitDirection);
        
        if (success) {
            // The source is looked up only on success, and a null source logs as "Unknown".
            String source = getProjectileSource(projectile);
            LOGGER.info("[VelnoNex] Bullet impact from {} at {} (speed: {}) [key: {}, class: {}]", 
                source != null ? source : "Unknown", blockPos, String.format("%.2f", speed), 
                key != null ? key.toString() : "null", className);
        } else {
            LOGGER.debug("[VelnoNex] Failed to spawn effects for impact at {} (key: {}, class: {})", 
                blockPos, key != null ? key.toString() : "null", className);
        }
    }

    /**
     * Check if a projectile is a supported type (vanilla only).
     * All other mod projectiles are ignored.
     */
    private static boolean isSupportedProjectile(Projectile projectile) {
        EntityType<?> type = projectile.m_6095_();
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        
        // A null key is rejected. A minecraft key alone is not enough, because the class check
        // must also pass.
        if (key != null) {
            String namespace = key.m_135827_();
            if ("minecraft".equals(namespace)) {
                // Check for vanilla projectile types
                return isVanillaProjectile(projectile);
            }
        }
        
        // Only vanilla projectiles are supported
        return false;
    }
    
    /**
     * Check if a projectile is a vanilla Minecraft projectile type.
     */
    private static boolean isVanillaProjectile(Projectile projectile) {
        // Check by class
        if (projectile instanceof Snowball) {
            return true;
        }
        
        // Arrow is also a vanilla projectile
        if (projectile instanceof Arrow || projectile instanceof AbstractArrow) {
            // Any AbstractArrow subtype passes, not only Arrow.
            return true;
        }
        
        return false;
    }
    
    /**
     * Get a human-readable source name for the projectile.
     */
    private static String getProjectileSource(Projectile projectile) {
        // Check by class name first
        String className = projectile.getClass().getName();
        
        // TACZ bullet entities
        if (className.contains("tacz") && className.contains("EntityKineticBullet")) {
            // Class-name substrings are checked before the registry key, so a matching class
            // decides the result whatever its key is.
            return "TACZ";
        }
        
        // SuperbWarfare projectile entities
        if (className.contains("superbwarfare") && (className.contains("ProjectileEntity") || className.contains("BulletEntity"))) {
            return "SuperbWarfare";
        }
        
        // Fallback to EntityType
        EntityType<?> type = projectile.m_6095_();
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        
        if (key != null) {
            String namespace = key.m_135827_();
            String path = key.m_135815_();
            
            // TACZ bullet entities
            if ("tacz".equals(namespace) || "bullet".equals(path) && namespace != null) {
                return "TACZ";
            }
            
            // SuperbWarfare projectile entities
            if ("superbwarfare".equals(namespace)) {
                return "SuperbWarfare";
            }
        }
        
        // No match found
        return null;
    }
}
