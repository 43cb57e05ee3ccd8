// Stand-in for SuperbWarfare: its projectile entity, type superbwarfare:projectile.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A SuperbWarfare projectile. */
public class ProjectileEntity extends Projectile {
    public static final EntityType<ProjectileEntity> TYPE = new EntityType<>(ProjectileEntity::new);

    public ProjectileEntity(EntityType<? extends ProjectileEntity> type, Level level) {
        super(type, level);
    }
}
