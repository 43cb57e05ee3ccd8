// Stand-in for the game (Minecraft 1.20.1): Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The arrow shot by bows. */
public class Arrow extends AbstractArrow {

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }
}
