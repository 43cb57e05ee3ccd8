/*
 * When the SuperbWarfare mod is loaded, registers a Forge event-bus listener for its block-hit
 * event, found by class name at runtime, and turns each qualifying hit into impact effects through
 * DustAPI. registerEventHandler must run first. It looks up the four-argument addListener overload
 * by reflection and records success in a static flag, so later calls do nothing. Each delivered
 * event goes to handleProjectileHitBlock, which reads its data through reflective getters and
 * filters it before spawning effects. Exceptions in registration or handling are caught and logged
 * rather than passed to the caller or the event bus.
 */
package com.velnonex.integration;

import com.velnonex.api.DustAPI;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler for SuperbWarfare's ProjectileHitEvent.HitBlock events.
 * 
 * SuperbWarfare fires ProjectileHitEvent.HitBlock when a projectile hits a block.
 * This handler uses reflection to listen for these events and creates impact effects.
 */
public final class SuperbWarfareHitHandler {

    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * The '$' is the binary-name separator Class.forName needs to load the nested HitBlock class.
     */
    private static final String PROJECTILE_HIT_EVENT_CLASS = "com.atsuishio.superbwarfare.api.event.ProjectileHitEvent$HitBlock";
    
    /**
     * Set only after addListener is invoked without throwing, so a failed attempt can be retried
     * by a later call.
     */
    private static boolean handlerRegistered = false;

    private SuperbWarfareHitHandler() {
    }

    /**
     * Register event handler for SuperbWarfare ProjectileHitEvent.HitBlock events.
     */
    public static void registerEventHandler() {
        // Check if SuperbWarfare is loaded
        if (!ModList.get().isLoaded("superbwarfare")) {
            LOGGER.debug("[VelnoNex] SuperbWarfare not loaded, skipping ProjectileHitEvent.HitBlock handler registration");
            return;
        }

        // Without this guard a second call would add another listener, and every hit would then
        // spawn effects twice.
        if (handlerRegistered) {
            return;
        }

        try {
            Class<?> eventClass = Class.forName(PROJECTILE_HIT_EVENT_CLASS);
            
            // Create handler as a Consumer<Event> that uses reflection
            Consumer<Event> handler = event -> {
                // Any exception raised while handling is caught here, so one bad event cannot
                // disrupt the bus dispatch.
                try {
                    // Check if it's the right event type (double-check)
                    if (!eventClass.isInstance(event)) {
                        return;
                    }
                    
                    handleProjectileHitBlock(event, eventClass);
                } catch (Exception e) {
                    LOGGER.debug("[VelnoNex] Error in SuperbWarfare ProjectileHitEvent.HitBlock handler: {}", e.getMessage());
                }
            };
            
            // Use the 4-parameter API:
            // addListener(EventPriority, boolean receiveCancelled, Class<EVENT> eventType, Consumer<EVENT> handler)
            
            // Find the correct addListener method
            Method addListener = null;
            // The overload is chosen by exact parameter types. If no method matches, addListener
            // stays null, nothing is registered and the flag stays false.
            for (Method m : IEventBus.class.getMethods()) {
                if (m.getName().equals("addListener") && m.getParameterCount() == 4) {
                    Class<?>[] params = m.getParameterTypes();
                    if (params[0] == EventPriority.class && 
                        params[1] == boolean.class && params[2] == Class.class && 
                        params[3] == Consumer.class) {
                        addListener = m;
                        break;
                    }
                }
            }
            
            if (addListener != null) {
                // Passing false for receiveCancelled means events cancelled by an earlier listener
                // are not delivered. Passing eventClass limits dispatch to that event type.
                addListener.invoke(MinecraftForge.EVENT_BUS, EventPriority.NORMAL, false, eventClass, handler);
                handlerRegistered = true;
                LOGGER.info("[VelnoNex] Successfully registered SuperbWarfare ProjectileHitEvent.HitBlock handler via reflection");
            } else {
                LOGGER.error("[VelnoNex] addListener(EventPriority, boolean, Class, Consumer) method not found in IEventBus");
            }
        } catch (ClassNotFoundException e) {
            // Reached when the mod id is reported as loaded but the event class is absent at this
            // name. This is logged only at debug level.
            LOGGER.debug("[VelnoNex] SuperbWarfare ProjectileHitEvent.HitBlock class not found (SuperbWarfare may not be installed)");
        } catch (Exception e) {
            LOGGER.error("[VelnoNex] Failed to register SuperbWarfare ProjectileHitEvent.HitBlock handler via reflection: {}", e.getMessage(), e);
        }
    }

    /**
     * Handle ProjectileHitEvent.HitBlock event using reflection.
     */
    private static void handleProjectileHitBlock(Object event, Class<?> eventClass) {
        // A missing getter throws NoSuchMethodException, and a getter returning an unexpected type
        // throws ClassCastException. Both are caught at the bottom and logged at debug level, so
        // the hit is skipped.
        try {
            // Get event methods via reflection
            Method getProjectile = eventClass.getMethod("getProjectile");
            Method getState = eventClass.getMethod("getState");
            Method getPos = eventClass.getMethod("getPos");
            Method getFace = eventClass.getMethod("getFace");
            Method getHitVec = eventClass.getMethod("getHitVec");
            
            // Get event data
            Object projectile = getProjectile.invoke(event);
            BlockState blockState = (BlockState) getState.invoke(event);
            BlockPos blockPos = (BlockPos) getPos.invoke(event);
            Direction hitDirection = (Direction) getFace.invoke(event);
            Vec3 hitLocation = (Vec3) getHitVec.invoke(event);
            
            // Get projectile details
            if (!(projectile instanceof Projectile proj)) {
                return;
            }
            
            // The level comes from the projectile entity rather than the event. Client-side levels
            // are rejected by the ServerLevel check that follows.
            Level level = proj.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            
            // Skip air and blocks containing fluid
            if (blockState.m_60795_() || !blockState.m_60819_().m_76178_()) {
                return;
            }
            
            // Calculate projectile speed
            double speed = proj.m_20184_().m_82553_();
            // The comparison is strict, so a speed of exactly 0.1 still spawns effects, while 0.09
            // returns early with nothing logged.
            if (speed < 0.1) {
                return; // Projectile not moving fast enough
            }
            
            // Logged at info level on every qualifying hit, before DustAPI is called.
            LOGGER.info("[VelnoNex] Calling DustAPI.spawnImpactEffects() for SuperbWarfare at {} (speed: {})", 
                blockPos, String.format("%.2f", speed));
            
            // Create impact effects directly using hit location and direction from event
            boolean success = DustAPI.spawnImpactEffects(serverLevel, blockPos, blockState, speed, hitLocation, hitDirection);
            
            // A false result is only logged as a warning. The hit is not retried and no exception
            // is raised.
            if (success) {
                LOGGER.info("[VelnoNex] SuperbWarfare bullet impact at {} (speed: {}) - SUCCESS", 
                    blockPos, String.format("%.2f", speed));
            } else {
                LOGGER.warn("[VelnoNex] SuperbWarfare bullet impact at {} (speed: {}) - FAILED (DustAPI returned false)", 
                    blockPos, String.format("%.2f", speed));
            }
            
        } catch (Exception e) {
            LOGGER.debug("[VelnoNex] Error handling SuperbWarfare ProjectileHitEvent.HitBlock: {}", e.getMessage());
        }
    }
}
