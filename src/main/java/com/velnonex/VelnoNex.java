package com.velnonex;

import com.velnonex.block.DustBlocks;
import com.velnonex.config.DustConfig;
import com.velnonex.integration.SuperbWarfareHitHandler;
import com.velnonex.integration.TaczAmmoHitHandler;
import com.velnonex.registry.NetworkHandler;
import com.velnonex.registry.ParticleRegistry;
import com.velnonex.util.OptimizationUtils;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point.
 *
 * <h2>FPS monitor</h2>
 * The subscriber below calls
 * {@link com.velnonex.util.OptimizationUtils#sampleClientFps()} from
 * the Forge {@link TickEvent.ClientTickEvent} phase {@code END}. Sampling is
 * skipped while the game is paused.
 */
@Mod(VelnoNexConstants.MOD_ID)
public class VelnoNex {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Runs once at mod load. The deferred registers and the setup listener must be attached here,
     * before the mod bus fires its registry and setup events.
     */
    public VelnoNex() {
        LOGGER.info("[VelnoNex] Mod constructor called!");
        System.out.println("[VelnoNex DEBUG] Mod constructor called!");
        
        // Get the mod event bus
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Register particle types
        ParticleRegistry.PARTICLES.register(modEventBus);
        // Blocks go on the same mod bus. DustLayerBlock.deposit reads DUST_LAYER, so it must be
        // registered before any deposit happens.
        DustBlocks.BLOCKS.register(modEventBus);
        System.out.println("[VelnoNex DEBUG] Particle types registered");
        
        // Register event listeners
        modEventBus.addListener(this::onCommonSetup);
        
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DustConfig.SPEC);
        System.out.println("[VelnoNex DEBUG] Config registered");
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        System.out.println("[VelnoNex DEBUG] Common setup called");
        // The queued work runs later on the main thread instead of the parallel setup thread.
        // Network init and the two integration handlers run there, in this order.
        event.enqueueWork(() -> {
            // Register network packets
            NetworkHandler.init();
            System.out.println("[VelnoNex DEBUG] Network handler initialized");
            
            // Register integration event handlers
            TaczAmmoHitHandler.registerEventHandler();
            SuperbWarfareHitHandler.registerEventHandler();
        });
    }

    /**
     * Loaded only on the client side, so the Minecraft class referenced below is never touched on
     * a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = VelnoNexConstants.MOD_ID,
                            value = Dist.CLIENT,
                            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientForgeEvents {
        private ClientForgeEvents() {}

        /**
         * Sample client FPS once per client tick, skipping while the game
         * is paused.
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The tick event fires for both START and END. Keeping only END samples exactly once
            // per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // Skip while the game is paused.
            if (mc.m_91104_()) return;

            OptimizationUtils.sampleClientFps();
        }
    }
}
