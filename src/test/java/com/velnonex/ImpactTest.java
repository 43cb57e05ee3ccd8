/*
 * Simulates hits through Main.hit, given a hit kind ("shoot", "tacz" or "superbwarfare"), an
 * entity type, a block and a speed. It reads what the server sent through Game.sent, which sums
 * particle counts per id. NOTHING, the empty map, means no particle was sent at all. The API tests
 * call DustAPI.spawnImpactEffects directly and also read the client particles to check position
 * and direction.
 */
package com.velnonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.tacz.guns.entity.EntityKineticBullet;
import com.velnonex.api.DustAPI;
import com.velnonex.config.DustConfig;

import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 5: hits by vanilla projectiles, TACZ bullets and SuperbWarfare projectiles, and the public API. */
class ImpactTest {
    private static final ServerLevel LEVEL = Game.MC.serverLevel;
    private static final Map<String, Integer> NOTHING = Map.of();

    private static Map<String, Integer> hit(String how, EntityType<?> type, Block block, double speed) {
        // Game.sent clears the server's sent list before the action runs, so the map covers only
        // this one hit.
        return Game.sent(() -> Main.hit(Game.MC, how, type, block, speed));
    }

    @Test
    void arrowsAndSnowballsSendEighteenDustParticlesOfTheBlock() {
        assertEquals(Map.of("velnonex:dust_stone", 18), hit("shoot", EntityType.ARROW, Blocks.STONE, 2));
        // The dust type follows the hit block: GRASS_BLOCK gives dirt dust, even at speed 0.1.
        assertEquals(Map.of("velnonex:dust_dirt", 18), hit("shoot", EntityType.SNOWBALL, Blocks.GRASS_BLOCK, 0.1));
    }

    @Test
    void vanillaHitsSkipOtherModsProjectilesSlowHitsAirAndFluids() {
        assertEquals(NOTHING, hit("shoot", EntityKineticBullet.TYPE, Blocks.STONE, 2));
        // An arrow at 0.09 sends nothing, while a snowball at 0.1 sent dust above, so the cutoff
        // for shoot hits lies between those two speeds.
        assertEquals(NOTHING, hit("shoot", EntityType.ARROW, Blocks.STONE, 0.09));
        assertEquals(NOTHING, hit("shoot", EntityType.ARROW, Blocks.AIR, 2));
        assertEquals(NOTHING, hit("shoot", EntityType.SNOWBALL, Blocks.WATER, 2));
    }

    @Test
    void taczBulletHitsSendDustUnlessSlow() {
        assertEquals(Map.of("velnonex:dust_metal", 18), hit("tacz", EntityKineticBullet.TYPE, Blocks.IRON_BLOCK, 3));
        assertEquals(NOTHING, hit("tacz", EntityKineticBullet.TYPE, Blocks.IRON_BLOCK, 0.05));
    }

    @Test
    void superbWarfareHitsSendDustUnlessOnFluid() {
        assertEquals(Map.of("velnonex:dust_sand", 18), hit("superbwarfare", ProjectileEntity.TYPE, Blocks.SAND, 2));
        assertEquals(NOTHING, hit("superbwarfare", ProjectileEntity.TYPE, Blocks.WATER, 2));
    }

    @Test
    void apiSpawnsInAllThreeFormsFromTheBlockCentreWhenNoHitIsGiven() {
        BlockPos pos = new BlockPos(40, 64, 40);
        BlockState stone = Blocks.STONE.m_49966_();
        Map<String, Integer> eighteen = Map.of("velnonex:dust_stone", 18);
        Game.clearClient();
        // The first client particle's f_107212_ and f_107213_ must read 40.5 and 64.5, half a
        // block into (40, 64, 40).
        assertEquals(eighteen, Game.sent(() -> assertTrue(DustAPI.spawnImpactEffects(LEVEL, pos, stone, 2))));
        Particle first = Game.MC.f_91061_.particles.keySet().iterator().next();
        assertEquals(40.5, first.f_107212_);
        assertEquals(64.5, first.f_107213_);
        Vec3 hitLocation = new Vec3(40.5, 65, 40.5);
        assertEquals(eighteen, Game.sent(() -> assertTrue(DustAPI.spawnImpactEffects(LEVEL, pos, stone, 2, hitLocation))));
        assertEquals(eighteen, Game.sent(() -> assertTrue(DustAPI.spawnImpactEffects(LEVEL, pos, stone, 2, hitLocation, Direction.UP))));
        // Clearing before the EAST call keeps earlier bursts out of the allMatch check on
        // f_107215_.
        Game.clearClient();
        Game.sent(() -> DustAPI.spawnImpactEffects(LEVEL, pos, stone, 2, hitLocation, Direction.EAST));
        assertTrue(Game.MC.f_91061_.particles.keySet().stream().allMatch(particle -> particle.f_107215_ > 0));
        Game.clearClient();
    }

    @Test
    void apiAnswersFalseAndSendsNothingWhenDisabledOrOnAirOrFluid() {
        BlockPos pos = new BlockPos(40, 64, 40);
        assertEquals(NOTHING, Game.sent(() -> {
            assertFalse(DustAPI.spawnImpactEffects(LEVEL, pos, Blocks.AIR.m_49966_(), 2));
            assertFalse(DustAPI.spawnImpactEffects(LEVEL, pos, Blocks.WATER.m_49966_(), 2));
            // enabled is restored in finally, so a failed assertion cannot leave it off for later
            // tests that share the static config.
            DustConfig.enabled = false;
            try {
                assertFalse(DustAPI.spawnImpactEffects(LEVEL, pos, Blocks.STONE.m_49966_(), 2));
            } finally {
                DustConfig.enabled = true;
            }
        }));
    }
}
