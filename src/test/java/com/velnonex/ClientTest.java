/*
 * Drives the client side through the single game that Game loads. It runs the velnonex test
 * command, creates and ticks particles through MC.f_91061_, and sends impact dust from
 * MC.serverLevel to the client. Results are read back as live particle counts per registry id
 * through Game.particles. The @BeforeEach hook empties those particles and the chat lines first;
 * otherwise counts left by an earlier test would add to the expected maps.
 */
package com.velnonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.velnonex.config.DustConfig;
import com.velnonex.network.ImpactParticlePacket;
import com.velnonex.network.ParticleNetwork;
import com.velnonex.registry.NetworkHandler;
import com.velnonex.registry.ParticleRegistry;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6 to 8: the test command, the particles and the impact packet, on the client. */
class ClientTest {
    private static final Minecraft MC = Game.MC;
    private static final CommandSourceStack SOURCE = new CommandSourceStack();

    @BeforeEach
    void clear() {
        Game.clearClient();
    }

    @Test
    void testCommandSpawnsParticlesTwoBlocksInFrontOfThePlayer() throws Exception {
        // execute must return 1 for this run, and a count of 5 lies between the two refused
        // counts, 0 and 101, tried in the next test.
        assertEquals(1, MC.commands.execute("velnonex test sand 5", SOURCE));
        // Game.particles groups the live particles by type id and counts them, so any extra type,
        // or any sand particle beyond five, breaks this equality.
        assertEquals(Map.of("velnonex:dust_sand", 5L), Game.particles());
        // The list must hold exactly this one line, including its leading §a formatting code.
        assertEquals(List.of("§aSpawned 5 sand particles"), MC.f_91074_.chat);
        // The bound is checked on every particle of the burst, so each f_107214_ must lie between
        // 2.25 and 2.75.
        for (Particle particle : MC.f_91061_.particles.keySet()) {
            assertEquals(2.5, particle.f_107214_, 0.25);
        }
        // With no count argument, spark still spawns 20 particles. The sand particles are not
        // cleared, so only the spark entry of the map is read.
        MC.commands.execute("velnonex test spark", SOURCE);
        assertEquals(20L, Game.particles().get("velnonex:spark"));
    }

    @Test
    void testCommandRefusesCountsOutOfRangeAndSuggestsTheFiveTypes() throws Exception {
        // Each call must throw before anything spawns, which the empty map after both calls
        // confirms.
        assertThrows(CommandSyntaxException.class, () -> MC.commands.execute("velnonex test metal 0", SOURCE));
        assertThrows(CommandSyntaxException.class, () -> MC.commands.execute("velnonex test metal 101", SOURCE));
        assertEquals(Map.of(), Game.particles());
        // The expected list holds all five names, dirt and metal included, although the typed text
        // ends in "s". getList is compared as a list, so the order counts as well.
        assertEquals(List.of("dirt", "sand", "stone", "metal", "spark"),
                MC.commands.getCompletionSuggestions("velnonex test s", SOURCE).join().getList());
    }

    /**
     * Creates the particle directly, with 0.5, y and 0.5 as its position arguments and zero for
     * the last three, bypassing any command or packet.
     */
    private static Particle spawn(SimpleParticleType type, double y) {
        return MC.f_91061_.createParticle(type, 0.5, y, 0.5, 0, 0, 0);
    }

    @Test
    void dustRisesAtMostTwoBlocksFadesAndEndsWithItsLifetime() {
        Particle dust = spawn(ParticleRegistry.DUST_DIRT.get(), 100);
        assertTrue(dust.f_107225_ >= 100 && dust.f_107225_ < 180);
        float startAlpha = dust.f_107230_;
        double highest = 0;
        // The loop stops one tick short of f_107225_, so the particle is still alive. highest
        // starts at 0, which any reading near 100 exceeds.
        for (int age = 1; age < dust.f_107225_; age++) {
            MC.f_91061_.tick();
            highest = Math.max(highest, dust.f_107213_);
        }
        // Starting from 100, the peak must be above 100 and at most 102, so 102.0 passes and
        // 102.01 fails.
        assertTrue(highest > 100 && highest <= 102, "highest " + highest);
        // For example, a start of 1.0 needs an end below 0.5.
        assertTrue(dust.f_107230_ < startAlpha / 2);
        // These two ticks carry the particle past f_107225_. After them f_107220_ must be set and
        // the particle gone from the map.
        MC.f_91061_.tick();
        MC.f_91061_.tick();
        assertTrue(dust.f_107220_);
        assertEquals(Map.of(), Game.particles());
    }

    @Test
    void sparkIsFullBrightUnderARoofFallsFadesAndLivesItsConfiguredTicks() {
        BlockPos roof = new BlockPos(0, 120, 0);
        // Stone placed 20 blocks above the spawn height covers the spark. The value checked next
        // must still be 15728880 under it, and the roof is then removed from the shared level.
        MC.serverLevel.m_7731_(roof, Blocks.STONE.m_49966_(), 3);
        Particle spark = spawn(ParticleRegistry.SPARK.get(), 100);
        assertEquals(15728880, spark.m_6355_(0));
        MC.serverLevel.m_7471_(roof, false);
        // Equality with the config value leaves no random spread, unlike the 100 to 179 range
        // allowed for dust.
        assertEquals(DustConfig.sparkLifetimeTicks, spark.f_107225_);
        MC.f_91061_.tick();
        // A single tick must already bring f_107213_ below 100 and f_107230_ below 1.
        assertTrue(spark.f_107213_ < 100 && spark.f_107230_ < 1);
        // With the tick above, this makes sparkLifetimeTicks + 1 ticks in all, one past the
        // lifetime.
        for (int age = 1; age <= DustConfig.sparkLifetimeTicks; age++) {
            MC.f_91061_.tick();
        }
        assertTrue(spark.f_107220_);
    }

    @Test
    void impactDustReachesNearbyPlayersInAllThreeFormsWithSparksForStone() {
        BlockPos pos = new BlockPos(0, 63, 4);
        // At (0, 63, 4) the client gets ten stone dust and three sparks. The next test shows that
        // the same call at z 60 delivers nothing.
        ParticleNetwork.sendImpactDust(MC.serverLevel, pos, Blocks.STONE.m_49966_(), 2);
        assertEquals(Map.of("velnonex:dust_stone", 10L, "velnonex:spark", 3L), Game.particles());
        Game.clearClient();
        // These overloads take a direction, and the second one takes a Vec3 position. Counts 10
        // and 30 each yield 26 particles, so the particle number here does not follow the count
        // argument.
        ParticleNetwork.sendImpactDust(MC.serverLevel, pos, Blocks.SAND.m_49966_(), new Vec3(0, 0, -1), 10);
        ParticleNetwork.sendImpactDust(MC.serverLevel, new Vec3(0.5, 64, 4), Blocks.DIRT.m_49966_(), new Vec3(0, 0, -1), 30);
        assertEquals(Map.of("velnonex:dust_sand", 26L, "velnonex:dust_dirt", 26L), Game.particles());
    }

    @Test
    void impactDustReachesNoPlayerFarAwayAndIsNotSentFromTheClient() {
        ParticleNetwork.sendImpactDust(MC.serverLevel, new BlockPos(0, 64, 60), Blocks.STONE.m_49966_(), 2);
        // Calling from MC.f_91073_ instead of MC.serverLevel must also deliver nothing.
        ParticleNetwork.sendImpactDust(MC.f_91073_, new BlockPos(0, 64, 4), Blocks.STONE.m_49966_(), 2);
        assertEquals(Map.of(), Game.particles());
    }

    @Test
    void impactDustRisesOutdoorsAndFallsIndoors() {
        BlockPos pos = new BlockPos(20, 64, 20);
        assertTrue(dustVelocities(pos).stream().allMatch(yd -> yd >= 0.06));
        // Stone goes over all nine columns at height 66 and around the eight neighbours at height
        // 64. The centre column stays open at 64 and 65 but is roofed.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                MC.serverLevel.m_7731_(new BlockPos(20 + dx, 66, 20 + dz), Blocks.STONE.m_49966_(), 3);
                if (dx != 0 || dz != 0) {
                    MC.serverLevel.m_7731_(new BlockPos(20 + dx, 64, 20 + dz), Blocks.STONE.m_49966_(), 3);
                }
            }
        }
        // DustParticle adds 0.04 to 0.07 of lift to the packet's vertical speed
        assertTrue(dustVelocities(pos).stream().allMatch(yd -> yd < 0.06));
    }

    private static List<Double> dustVelocities(BlockPos pos) {
        Game.clearClient();
        // The list is cleared first, so it holds only the f_107216_ values from this one dirt
        // burst with count 2.
        ParticleNetwork.sendImpactDust(MC.serverLevel, pos, Blocks.DIRT.m_49966_(), 2);
        return MC.f_91061_.particles.keySet().stream().map(particle -> particle.f_107216_).toList();
    }

    @Test
    void packetKeepsItsFieldsThroughItsBytes() {
        // Negative and fractional numbers test each field's sign and precision. The decoded copy
        // can equal the original only if ImpactParticlePacket defines equals over its fields
        // rather than by identity.
        ImpactParticlePacket packet = new ImpactParticlePacket(1.5, -2.25, 3, "metal", 300, 0.1F, -0.2F, 0.3F, 1.25F);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        packet.encode(buf);
        // decode reads the same buffer from its start, so it must read the fields in the order
        // encode wrote them.
        assertEquals(packet, ImpactParticlePacket.decode(buf));
    }

    @Test
    void networkHandlerSendHelpersReachTheirTargets() {
        ImpactParticlePacket packet = new ImpactParticlePacket(0.5, 64, 3, "sand", 4, 0, 0, 0, 1);
        // sendToPlayer and the near sendToTracking each yield the packet's 4 particles, 8 in all.
        // The position at z 40 and the client level add none.
        NetworkHandler.sendToPlayer(MC.serverPlayer, packet);
        NetworkHandler.sendToTracking(MC.serverLevel, new Vec3(0.5, 64, 3), packet);
        NetworkHandler.sendToTracking(MC.serverLevel, new Vec3(0.5, 64, 40), packet);
        NetworkHandler.sendToTracking(MC.f_91073_, new Vec3(0.5, 64, 3), packet);
        assertEquals(Map.of("velnonex:dust_sand", 8L), Game.particles());
        // sendToServer also yields the packet's four particles here, raising the total from 8 to
        // 12.
        NetworkHandler.sendToServer(packet);
        assertEquals(Map.of("velnonex:dust_sand", 12L), Game.particles());
    }
}
