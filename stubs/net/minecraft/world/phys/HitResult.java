// Stand-in for the game (Minecraft 1.20.1): HitResult.
package net.minecraft.world.phys;

/** Where something was hit. */
public class HitResult {
    private final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 m_82450_() {
        return location;
    }
}
