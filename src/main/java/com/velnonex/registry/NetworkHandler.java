/*
 * Owns the mod's single network channel and the helpers that send messages on it. Both sides must
 * report protocol version "1" exactly, or the connection is refused. init registers
 * ImpactParticlePacket with its encode, decode and handle methods, and must run before anything is
 * sent. Ids come from a counter that starts at 0.
 */
package com.velnonex.registry;

import com.velnonex.network.ImpactParticlePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("velnonex", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids follow registration order, so both sides must register messages in the same sequence.
     */
    private static int packetId = 0;

    private NetworkHandler() {
    }

    public static void init() {
        CHANNEL.registerMessage(
                nextId(),
                ImpactParticlePacket.class,
                ImpactParticlePacket::encode,
                ImpactParticlePacket::decode,
                ImpactParticlePacket::handle
        );
    }

    public static SimpleChannel channel() {
        return CHANNEL;
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Uses a 32-block radius, smaller than the 48 used by ParticleNetwork. A non-server level
     * sends nothing.
     */
    public static void sendToTracking(Level level, Vec3 position, Object message) {
        if (level instanceof ServerLevel serverLevel) {
            CHANNEL.send(PacketDistributor.NEAR.with(() ->
                    new PacketDistributor.TargetPoint(position.m_7096_(), position.m_7098_(), position.m_7094_(), 32.0D, serverLevel.m_46472_())
            ), message);
        }
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    /**
     * Post-increment, so the first registration gets id 0.
     */
    private static int nextId() {
        return packetId++;
    }
}
