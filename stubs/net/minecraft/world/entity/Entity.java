// Stand-in for the game (Minecraft 1.20.1): Entity, without physics.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Something in a level, placed and moved by the host. */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    public Vec3 position = Vec3.ZERO;
    public Vec3 deltaMovement = Vec3.ZERO;
    public Vec3 lookAngle = new Vec3(0, 0, 1);
    protected double eyeHeight;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0, eyeHeight, 0);
    }

    public Vec3 m_20154_() {
        // Stored here; the game computes it from rotation.
        return lookAngle;
    }
}
