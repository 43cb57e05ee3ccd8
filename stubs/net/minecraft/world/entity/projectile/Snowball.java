// Stand-in for the game (Minecraft 1.20.1): Snowball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A thrown snowball. */
public class Snowball extends Projectile {

    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }
}
