/*
 * Carries one impact-dust effect from server to client: a position, a dust key, a particle count,
 * a direction and a speed factor. encode and decode must keep the same field order, because the
 * buffer holds no field names. handle runs on receipt and queues process onto the context's work
 * queue instead of spawning at once. process then turns the key into a particle type, tests
 * whether the point is indoors, and scatters the particles with random offsets and velocities,
 * adding sparks for stone.
 */
package com.velnonex.network;

import com.velnonex.registry.ParticleRegistry;
import com.velnonex.util.DustType;
import com.velnonex.util.EnvironmentDetector;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ImpactParticlePacket(double x,
                                   double y,
                                   double z,
                                   String dustTypeKey,
                                   int count,
                                   float vx,
                                   float vy,
                                   float vz,
                                   float speedFactor) {

    /**
     * Reads the fields in exactly the order encode writes them, so adding or moving a field means
     * changing both methods together.
     */
    public static ImpactParticlePacket decode(FriendlyByteBuf buf) {
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        String dustTypeKey = buf.m_130136_(Short.MAX_VALUE);
        int count = buf.m_130242_();
        float vx = buf.readFloat();
        float vy = buf.readFloat();
        float vz = buf.readFloat();
        float speedFactor = buf.readFloat();
        return new ImpactParticlePacket(x, y, z, dustTypeKey, count, vx, vy, vz, speedFactor);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.m_130070_(dustTypeKey);
        buf.m_130130_(count);
        buf.writeFloat(vx);
        buf.writeFloat(vy);
        buf.writeFloat(vz);
        buf.writeFloat(speedFactor);
    }

    /**
     * enqueueWork defers the particle work to the thread that owns the client level, not the
     * network thread. Marking the packet handled tells Forge it was consumed.
     */
    public static void handle(ImpactParticlePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> process(message));
        context.setPacketHandled(true);
    }

    private static void process(ImpactParticlePacket message) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // With no level there is nowhere to spawn, so the packet is dropped quietly.
        if (level == null || minecraft.f_91061_ == null) {
            return;
        }

        // An unknown or malformed key falls back to DEFAULT, which getByDustType maps to dirt
        // particles.
        DustType dustType = DustType.fromKey(message.dustTypeKey());
        SimpleParticleType particleType = ParticleRegistry.getByDustType(dustType);
        BlockPos blockPos = BlockPos.m_274561_(message.x(), message.y(), message.z());
        // Indoor dust sinks and outdoor dust rises (see the velocityY branch below), so this
        // single check sets the vertical drift of every particle in the burst.
        boolean indoors = EnvironmentDetector.isIndoor(level, blockPos);

        for (int i = 0; i < message.count(); i++) {
            // For each draw r, X and Z move by r - 0.5 and Y by r * 0.2. For example, r = 0.9
            // moves X by 0.4 and Y by 0.18.
            double offsetX = (level.f_46441_.m_188500_() - 0.5D) * 1.0D;
            double offsetY = (level.f_46441_.m_188500_() - 0.0D) * 0.2D;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5D) * 1.0D;
            // Horizontal speed is (r - 0.5) * base * speedFactor. For example, base 0.03 with r =
            // 0.9 and speedFactor 2 gives 0.4 * 0.03 * 2 = 0.024.
            double base = 0.02D + level.f_46441_.m_188500_() * 0.02D;
            double velocityX = (level.f_46441_.m_188500_() - 0.5D) * base * message.speedFactor();
            double velocityZ = (level.f_46441_.m_188500_() - 0.5D) * base * message.speedFactor();
            double velocityY;
            if (indoors) {
                // Indoors velocityY is -0.01 - r * 0.01, always downward; outdoors it is 0.02 + r
                // * 0.03, always upward.
                velocityY = -0.01D - level.f_46441_.m_188500_() * 0.01D;
            } else {
                velocityY = 0.02D + level.f_46441_.m_188500_() * 0.03D;
            }

            level.m_7106_(
                    particleType,
                    message.x() + offsetX,
                    message.y() + offsetY,
                    message.z() + offsetZ,
                    velocityX,
                    velocityY,
                    velocityZ
            );
        }

        // Stone impacts additionally throw a few sparks
        if (dustType == DustType.STONE && ParticleRegistry.SPARK.isPresent()) {
            // One spark per three dust particles, with at least one. For example, count 26 gives 8
            // sparks and count 2 gives 1.
            int sparks = Math.max(1, message.count() / 3);
            for (int i = 0; i < sparks; i++) {
                double dx = message.x() + (level.f_46441_.m_188500_() - 0.5D) * 0.3D;
                double dy = message.y() + (level.f_46441_.m_188500_() - 0.5D) * 0.3D;
                double dz = message.z() + (level.f_46441_.m_188500_() - 0.5D) * 0.3D;
                // Sparks start within 0.15 per axis of the point and scale horizontally by
                // speedFactor. Upward speed is 0.05 + r * 0.2.
                double vx = (level.f_46441_.m_188500_() - 0.5D) * 0.4D * message.speedFactor();
                double vy = 0.05D + level.f_46441_.m_188500_() * 0.2D;
                double vz = (level.f_46441_.m_188500_() - 0.5D) * 0.4D * message.speedFactor();
                level.m_7106_(ParticleRegistry.SPARK.get(), dx, dy, dz, vx, vy, vz);
            }
        }
    }
}
