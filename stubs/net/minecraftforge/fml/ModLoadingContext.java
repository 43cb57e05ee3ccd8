// Stand-in for Forge 47: ModLoadingContext.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being constructed, and the configs it registers. */
public class ModLoadingContext {
    /**
     * Held in one static field, unlike Forge's per-thread context.
     */
    private static ModLoadingContext current;
    private final String modId;
    final List<ModConfig> configs = new ArrayList<>();

    ModLoadingContext(String modId) {
        this.modId = modId;
        current = this;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }
}
