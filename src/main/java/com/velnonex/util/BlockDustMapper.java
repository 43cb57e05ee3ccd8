package com.velnonex.util;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Maps Minecraft blocks to appropriate dust types and visual characteristics.
 * Provides consistent particle behavior based on material properties.
 */
public final class BlockDustMapper {

    private BlockDustMapper() {
    }

    /**
     * Determines the dust type for a given block state.
     * @param blockState The block that was hit
     * @return The appropriate dust type
     */
    public static DustType getFor(BlockState blockState) {
        // Blocks with no registry key get DEFAULT.
        ResourceLocation blockKey = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());
        if (blockKey == null) {
            return DustType.DEFAULT;
        }
        return getFor(blockKey);
    }

    /**
     * Determines the dust type for a given block resource location.
     * @param blockKey The block's registry name
     * @return The appropriate dust type
     */
    public static DustType getFor(ResourceLocation blockKey) {
        // Matching is by substring and the first matching group wins, so order matters.
        // "sandstone" is SAND, not STONE, and any path containing "iron" is METAL before later
        // groups are tried. Words also match inside longer names, so "seagrass" is DIRT.
        // Locale.ROOT keeps lowercasing independent of the system locale.
        String path = blockKey.m_135815_().toLowerCase(Locale.ROOT);

        // Metal blocks - iron, gold, copper, chains, anvils, etc.
        if (path.contains("iron") || path.contains("gold") || path.contains("copper") ||
                path.contains("steel") || path.contains("metal") || path.contains("anvil") ||
                path.contains("chain") || path.contains("cauldron") || path.contains("bell") ||
                path.contains("lantern")) {
            return DustType.METAL;
        }

        // Sand blocks - sand, concrete powder
        if (path.contains("sand") || path.contains("concrete_powder")) {
            return DustType.SAND;
        }

        // Stone blocks - stone, cobblestone, deepslate, etc.
        if (path.contains("stone") || path.contains("gravel") || path.contains("deepslate") ||
                path.contains("cobblestone") || path.contains("granite") || path.contains("diorite") ||
                path.contains("andesite") || path.contains("basalt")) {
            return DustType.STONE;
        }

        // Dirt blocks - dirt, grass, podzol, mycelium
        if (path.contains("dirt") || path.contains("grass") || path.contains("podzol") ||
                path.contains("mycelium")) {
            return DustType.DIRT;
        }

        return DustType.DEFAULT;
    }

    /**
     * Gets the base dust color for a block.
     * @param blockKey The block's registry name
     * @return RGB color as Vec3 (0.0-1.0 range)
     */
    public static Vec3 getDustColor(ResourceLocation blockKey) {
        // This checks groups in a different order, with a shorter metal list than getFor. It can
        // therefore disagree with getDustColor(getFor(key)): "anvil" gets the neutral colour here,
        // not the metal one.
        String path = blockKey.m_135815_().toLowerCase(Locale.ROOT);

        // Sand/desert colors
        if (path.contains("sand") || path.contains("concrete_powder")) {
            return new Vec3(0.9, 0.8, 0.5); // Tan/sandy color
        }

        // Stone colors
        if (path.contains("stone") || path.contains("gravel") || path.contains("deepslate") ||
                path.contains("cobblestone") || path.contains("granite") || path.contains("diorite") ||
                path.contains("andesite") || path.contains("basalt")) {
            return new Vec3(0.6, 0.6, 0.6); // Gray color
        }

        // Dirt/natural colors
        if (path.contains("dirt") || path.contains("grass") || path.contains("podzol") ||
                path.contains("mycelium")) {
            return new Vec3(0.4, 0.3, 0.2); // Brown color
        }

        // Metal colors
        if (path.contains("iron") || path.contains("gold") || path.contains("copper") ||
                path.contains("steel") || path.contains("metal")) {
            return new Vec3(0.7, 0.7, 0.75); // Light gray color
        }

        // Default neutral color
        return new Vec3(0.8, 0.8, 0.8);
    }

    /**
     * Gets the base color for a dust type enum.
     * @param dustType The dust type
     * @return RGB color as Vec3 (0.0-1.0 range)
     */
    public static Vec3 getDustColor(DustType dustType) {
        // Same colours as the path-based overload, keyed by type.
        return switch (dustType) {
            case SAND -> new Vec3(0.9, 0.8, 0.5);
            case STONE -> new Vec3(0.6, 0.6, 0.6);
            case DIRT -> new Vec3(0.4, 0.3, 0.2);
            case METAL -> new Vec3(0.7, 0.7, 0.75);
            default -> new Vec3(0.8, 0.8, 0.8);
        };
    }

    /**
     * Determines if a block should spawn metal sparks on impact.
     * @param blockKey The block's registry name
     * @return true if the block should produce sparks
     */
    public static boolean shouldSpawnSparks(ResourceLocation blockKey) {
        // True only for paths that getFor classes as METAL.
        return getFor(blockKey) == DustType.METAL;
    }
}
