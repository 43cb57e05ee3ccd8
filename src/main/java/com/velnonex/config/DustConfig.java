/*
 * Declares the mod's Forge config entries on one shared builder, builds SPEC from them, and copies
 * every entry into public static fields each time Forge loads or reloads that config. The defines
 * must all run, in static-initializer order, before SPEC is built. The static fields keep Java
 * defaults (false, 0, 0.0, null) until the first Loading event for this spec.
 */
package com.velnonex.config;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Forge configuration specification for VelnoNex.
 * Caches values for quick access in gameplay code.
 */
@Mod.EventBusSubscriber(modid = "velnonex", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DustConfig {
    /**
     * Static initializers run top to bottom, so each define below is added to this builder before
     * SPEC calls build(); an entry declared after SPEC would not be part of the spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
        .comment("Toggle the VelnoNex mod on or off.")
        .define("enabled", true);

    /**
     * Each element must pass isValidResourceLocation, so " minecraft:stone " is accepted while
     * "stone" or an empty string is rejected; all five defaults contain a colon.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> TRIGGER_BLOCKS = BUILDER
        .comment("Block resource locations that should spawn dust on projectile impact.")
        .defineList("triggerBlocks",
            List.of(
                "minecraft:stone",
                "minecraft:sand",
                "minecraft:red_sand",
                "minecraft:dirt",
                "minecraft:gravel"
            ),
            DustConfig::isValidResourceLocation);

    /**
     * The numeric entries below are bounded by defineInRange, e.g. particleCount only from 1 to
     * 100 with 40 as its default.
     */
    private static final ForgeConfigSpec.IntValue PARTICLE_COUNT = BUILDER
        .comment("Base particle count for dust impacts.")
        .defineInRange("particleCount", 40, 1, 100);

    private static final ForgeConfigSpec.IntValue PARTICLE_LIFETIME_TICKS = BUILDER
        .comment("Base lifetime (in ticks) for dust particles when outdoors.")
        .defineInRange("particleLifetimeTicks", 50, 10, 200);

    private static final ForgeConfigSpec.DoubleValue PARTICLE_SPEED = BUILDER
        .comment("Initial particle speed in blocks per tick.")
        .defineInRange("particleSpeed", 0.2, 0.05, 0.5);

    private static final ForgeConfigSpec.DoubleValue INDOOR_MULTIPLIER = BUILDER
        .comment("Multiplier applied to particle properties when the impact happens indoors.")
        .defineInRange("indoorMultiplier", 2.0, 1.0, 3.0);

    private static final ForgeConfigSpec.DoubleValue OUTDOOR_MULTIPLIER = BUILDER
        .comment("Multiplier applied to particle properties when the impact happens outdoors.")
        .defineInRange("outdoorMultiplier", 1.0, 0.5, 2.0);

    private static final ForgeConfigSpec.BooleanValue WIND_ENABLED = BUILDER
        .comment("Enable wind calculations that influence dust particles.")
        .define("windEnabled", true);

    private static final ForgeConfigSpec.BooleanValue PERFORMANCE_MODE = BUILDER
        .comment("Reduce visual fidelity for better performance (disables wind, sounds, layered dust).")
        .define("performanceMode", false);

    private static final ForgeConfigSpec.BooleanValue LAYERED_DUST = BUILDER
        .comment("Enable layered dust accumulation on impacted surfaces.")
        .define("layeredDust", true);

    private static final ForgeConfigSpec.IntValue DUST_LAYER_TIME = BUILDER
        .comment("Lifetime in ticks for layered dust overlays (if enabled).")
        .defineInRange("dustLayerTime", 600, 100, 12000);

    private static final ForgeConfigSpec.IntValue LOW_FPS_THRESHOLD = BUILDER
        .comment("Threshold FPS value under which the effect throttles itself.")
        .defineInRange("lowFpsThreshold", 30, 10, 120);

    private static final ForgeConfigSpec.IntValue MAX_PARTICLES_PER_CHUNK = BUILDER
        .comment("Maximum number of VelnoNex particles allowed per chunk.")
        .defineInRange("maxParticlesPerChunk", 150, 10, 1000);

    private static final ForgeConfigSpec.DoubleValue LOW_FPS_SKIP_RATE = BUILDER
        .comment("Fraction of projectile events skipped when FPS drops below the threshold.")
        .defineInRange("lowFpsSkipRate", 0.5, 0.0, 1.0);

    private static final ForgeConfigSpec.BooleanValue SPARKS_ENABLED = BUILDER
        .comment("Enable spark particles for metal blocks.")
        .define("sparksEnabled", true);

    private static final ForgeConfigSpec.IntValue SPARK_COUNT = BUILDER
        .comment("Base spark particle count for metal impacts.")
        .defineInRange("sparkCount", 10, 1, 50);

    private static final ForgeConfigSpec.IntValue SPARK_LIFETIME_TICKS = BUILDER
        .comment("Base lifetime (in ticks) for spark particles.")
        .defineInRange("sparkLifetimeTicks", 10, 5, 30);

    /**
     * Built last so it includes all seventeen entries; onLoad and onReload compare against this
     * exact instance.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies, one per entry above, written only by bakeValues. Until the first bake they
     * hold Java defaults and triggerBlockIds is null, so readers must allow for that.
     */
    public static boolean enabled;
    public static Set<String> triggerBlockIds;
    public static int particleCount;
    public static int particleLifetimeTicks;
    public static double particleSpeed;
    public static double indoorMultiplier;
    public static double outdoorMultiplier;
    public static boolean windEnabled;
    public static boolean performanceMode;
    public static boolean layeredDust;
    public static int dustLayerTime;
    public static int lowFpsThreshold;
    public static int maxParticlesPerChunk;
    public static double lowFpsSkipRate;
    public static boolean sparksEnabled;
    public static int sparkCount;
    public static int sparkLifetimeTicks;

    private DustConfig() {
        // Utility class
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        // The identity comparison skips events for any other config, including another spec this
        // mod might register.
        if (event.getConfig().getSpec() == SPEC) {
            bakeValues();
        }
    }

    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        // A reload re-bakes every value and replaces triggerBlockIds with a new set instead of
        // changing the old one.
        if (event.getConfig().getSpec() == SPEC) {
            bakeValues();
        }
    }

    private static void bakeValues() {
        enabled = ENABLED.get();
        // Converts each element with String::valueOf, trims it, drops blanks and collapses
        // duplicates into an unmodifiable set. For example, ["minecraft:dirt", " minecraft:dirt "]
        // becomes {minecraft:dirt}.
        triggerBlockIds = TRIGGER_BLOCKS.get().stream()
            .map(String::valueOf)
            .map(String::trim)
            .filter(s -> !s.isEmpty())
            .collect(Collectors.toUnmodifiableSet());
        particleCount = PARTICLE_COUNT.get();
        particleLifetimeTicks = PARTICLE_LIFETIME_TICKS.get();
        particleSpeed = PARTICLE_SPEED.get();
        indoorMultiplier = INDOOR_MULTIPLIER.get();
        outdoorMultiplier = OUTDOOR_MULTIPLIER.get();
        windEnabled = WIND_ENABLED.get();
        performanceMode = PERFORMANCE_MODE.get();
        layeredDust = LAYERED_DUST.get();
        dustLayerTime = DUST_LAYER_TIME.get();
        lowFpsThreshold = LOW_FPS_THRESHOLD.get();
        maxParticlesPerChunk = MAX_PARTICLES_PER_CHUNK.get();
        lowFpsSkipRate = LOW_FPS_SKIP_RATE.get();
        sparksEnabled = SPARKS_ENABLED.get();
        sparkCount = SPARK_COUNT.get();
        sparkLifetimeTicks = SPARK_LIFETIME_TICKS.get();
        // Prints four of the baked values to standard output on every load and reload.
        System.out.println("[VelnoNex DEBUG] Config loaded - enabled: " + enabled + ", triggerBlocks: " + triggerBlockIds + ", performanceMode: " + performanceMode + ", sparksEnabled: " + sparksEnabled);
    }

    /**
     * Accepts only a String whose trimmed form is non-empty and contains a colon. Nothing else
     * about the resource location is checked, so "a:" passes and any non-String element fails.
     */
    private static boolean isValidResourceLocation(Object value) {
        if (value instanceof String stringValue) {
            String trimmed = stringValue.trim();
            return !trimmed.isEmpty() && trimmed.contains(":");
        }
        return false;
    }
}
