// Stand-in for SuperbWarfare: ProjectileHitEvent.
package com.atsuishio.superbwarfare.api.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the game bus when a SuperbWarfare projectile hits something. */
public class ProjectileHitEvent extends Event {
    private final Projectile projectile;

    protected ProjectileHitEvent(Projectile projectile) {
        this.projectile = projectile;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    /** A hit on a block. */
    public static class HitBlock extends ProjectileHitEvent {
        private final BlockState state;
        private final BlockPos pos;
        private final Direction face;
        private final Vec3 hitVec;

        public HitBlock(Projectile projectile, BlockState state, BlockPos pos, Direction face, Vec3 hitVec) {
            super(projectile);
            this.state = state;
            this.pos = pos;
            this.face = face;
            this.hitVec = hitVec;
        }

        public BlockState getState() {
            return state;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Direction getFace() {
            return face;
        }

        public Vec3 getHitVec() {
            return hitVec;
        }
    }
}
