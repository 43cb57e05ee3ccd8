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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler for TACZ's AmmoHitBlockEvent.
 * 
 * TACZ fires AmmoHitBlockEvent when a bullet/ammo hits a block.
 * This handler uses reflection to listen for these events and creates
 * impact effects.
 */
public final class TaczAmmoHitHandler {

    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Kept as a string and resolved with Class.forName, so no TACZ type is referenced directly.
     */
    private static final String AMMO_HIT_BLOCK_EVENT_CLASS = "com.tacz.guns.api.event.server.AmmoHitBlockEvent";
    
    /**
     * Set only after a successful addListener call. Later calls then return early, while a failed
     * attempt can be retried by calling again.
     */
    private static boolean handlerRegistered = false;

    private TaczAmmoHitHandler() {
    }

    /**
     * Register event handler for AmmoHitBlockEvent.
     */
    public static void registerEventHandler() {
        // Check if TACZ is loaded
        if (!ModList.get().isLoaded("tacz")) {
            LOGGER.debug("[VelnoNex] TACZ not loaded, skipping AmmoHitBlockEvent handler registration");
            return;
        }

        if (handlerRegistered) {
            return;
        }

        try {
            // A missing class is logged at debug level by the matching catch below, and the flag
            // stays false.
            Class<?> eventClass = Class.forName(AMMO_HIT_BLOCK_EVENT_CLASS);
            
            // Handler that forwards matching events via reflection
            Consumer<Event> handler = event -> {
                // Exceptions from one event are caught and logged at debug level, so they do not
                // propagate out of the listener.
                try {
                    // Check if it's the right event type
                    if (!eventClass.isInstance(event)) {
                        return;
                    }
                    
                    handleAmmoHitBlock(event, eventClass);
                } catch (Exception e) {
                    LOGGER.debug("[VelnoNex] Error in TACZ AmmoHitBlockEvent handler: {}", e.getMessage());
                }
            };
            
            // Use the 4-parameter version which explicitly takes a Consumer
            // This matches: addListener(EventPriority priority, boolean receiveCancelled, Class<EVENT> eventType, Consumer<EVENT> handler)
            try {
                // Try to find and invoke the 4-parameter addListener
                // This is the version that takes an explicit Consumer
                Method addListener = null;
                // Matches on the exact parameter types. The first match wins; if none matches, an
                // error is logged and registration is not marked done.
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
                    // With receiveCancelled false, events that are already cancelled are not
                    // delivered here.
                    addListener.invoke(MinecraftForge.EVENT_BUS, EventPriority.NORMAL, false, eventClass, handler);
                    handlerRegistered = true;
                    LOGGER.info("[VelnoNex] Successfully registered TACZ AmmoHitBlockEvent handler via reflection");
                } else {
                    LOGGER.error("[VelnoNex] addListener(EventPriority, boolean, Class, Consumer) method not found in IEventBus");
                }
            } catch (Exception e) {
                // Lookup and invoke failures stop here at error level and do not reach the outer
                // catches.
                LOGGER.error("[VelnoNex] Failed to register TACZ AmmoHitBlockEvent handler via reflection: {}", e.getMessage(), e);
            }
        } catch (ClassNotFoundException e) {
            LOGGER.debug("[VelnoNex] TACZ AmmoHitBlockEvent class not found (TACZ may not be installed)");
        } catch (Exception e) {
            LOGGER.warn("[VelnoNex] Failed to register TACZ AmmoHitBlockEvent handler: {}", e.getMessage(), e);
        }
    }

    /**
     * Handle AmmoHitBlockEvent using reflection.
     */
    private static void handleAmmoHitBlock(Object event, Class<?> eventClass) {
        // All four getters are resolved before any check. A missing getter or a failed cast throws
        // and is caught below with no effect.
        try {
            // Get event properties via reflection
            Method getLevel = eventClass.getMethod("getLevel");
            Method getHitResult = eventClass.getMethod("getHitResult");
            Method getState = eventClass.getMethod("getState");
            Method getAmmo = eventClass.getMethod("getAmmo");
            
            Level level = (Level) getLevel.invoke(event);
            BlockHitResult hitResult = (BlockHitResult) getHitResult.invoke(event);
            // The block state is taken from the event, not read back from the level.
            BlockState blockState = (BlockState) getState.invoke(event);
            Object ammo = getAmmo.invoke(event);
            
            // The level is checked before the ammo, so events outside a ServerLevel return without
            // inspecting the ammo.
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            
            // Get projectile entity from ammo
            if (!(ammo instanceof Projectile proj)) {
                // The ammo value must itself be a Projectile; anything else, including null, is
                // skipped.
                return;
            }
            
            // Position here, and location and face below, all come from the hit result. A null
            // result throws and is caught below.
            BlockPos blockPos = hitResult.m_82425_();
            
            // Skip air and blocks containing fluid
            if (blockState.m_60795_() || !blockState.m_60819_().m_76178_()) {
                return;
            }
            
            // Calculate projectile speed
            double speed = proj.m_20184_().m_82553_();
            // Speeds below 0.1 are dropped and exactly 0.1 passes. The value is measured on the
            // ammo projectile.
            if (speed < 0.1) {
                return; // Projectile not moving fast enough
            }
            
            // Get hit location and direction from BlockHitResult
            Vec3 hitLocation = hitResult.m_82450_();
            Direction hitDirection = hitResult.m_82434_();
            
            // Logged at info for every qualifying impact. '%.2f' rounds the value, so 0.456 prints
            // as 0.46.
            LOGGER.info("[VelnoNex] Calling DustAPI.spawnImpactEffects() for TACZ at {} (speed: {})", 
                blockPos, String.format("%.2f", speed));
            
            // Create impact effects directly using hit location and direction
            boolean success = DustAPI.spawnImpactEffects(serverLevel, blockPos, blockState, speed, hitLocation, hitDirection);
            
            // A false result is only logged at warn level; nothing is retried.
            if (success) {
                LOGGER.info("[VelnoNex] TACZ bullet impact at {} (speed: {}) - SUCCESS", 
                    blockPos, String.format("%.2f", speed));
            } else {
                LOGGER.warn("[VelnoNex] TACZ bullet impact at {} (speed: {}) - FAILED (DustAPI returned false)", 
                    blockPos, String.format("%.2f", speed));
            }
            
        } catch (Exception e) {
            LOGGER.debug("[VelnoNex] Error handling TACZ AmmoHitBlockEvent: {}", e.getMessage());
        }
    }
}
