// Stand-in for the game (Minecraft 1.20.1): FluidState.
package net.minecraft.world.level.material;

/** The fluid a block holds, if any. */
public class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean m_76178_() {
        return empty;
    }
}
