// Stand-in for the game (Minecraft 1.20.1): Blocks, the vanilla blocks a player meets here.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla blocks, registered under their ids when this class is first used. */
public final class Blocks {
    /**
     * All are plain Block here; in the game air, water, sand, red sand, grass block and gravel use
     * subclasses.
     */
    public static final Block AIR = register("air", Properties.m_284310_().air());
    public static final Block WATER = register("water", Properties.m_284310_().liquid());
    public static final Block STONE = register("stone", Properties.m_284310_());
    public static final Block SAND = register("sand", Properties.m_284310_());
    public static final Block RED_SAND = register("red_sand", Properties.m_284310_());
    public static final Block DIRT = register("dirt", Properties.m_284310_());
    public static final Block GRASS_BLOCK = register("grass_block", Properties.m_284310_());
    public static final Block GRAVEL = register("gravel", Properties.m_284310_());
    public static final Block IRON_BLOCK = register("iron_block", Properties.m_284310_());

    private Blocks() {
    }

    private static Block register(String id, Properties properties) {
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
