// Stand-in for Forge 47: ModList.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

/** The ids of the loaded mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Counts a mod as loaded; the loader calls it. */
    public void add(String modId) {
        // Forge's ModList has no add method.
        loaded.add(modId);
    }
}
