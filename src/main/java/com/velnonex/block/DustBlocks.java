/*
 * Registers the dust layer block, and the mod constructor attaches this deferred register to the
 * mod event bus.
 */
package com.velnonex.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class DustBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.f_256747_, "velnonex");

    /**
     * get() resolves only after registration has run, and deposit calls it at tick time.
     */
    public static final RegistryObject<DustLayerBlock> DUST_LAYER = BLOCKS.register("dust_layer", DustLayerBlock::new);

    private DustBlocks() {
    }
}
