// Stand-in for TACZ: its bullet entity, type tacz:bullet.
package com.tacz.guns.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A TACZ bullet. */
public class EntityKineticBullet extends Projectile {
    public static final EntityType<EntityKineticBullet> TYPE = new EntityType<>(EntityKineticBullet::new);

    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level) {
        super(type, level);
    }
}
