// Stand-in for Forge 47: PacketDistributor.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Which players a message goes to. */
public class PacketDistributor<T> {
    /** That player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> target == player);
    /** Players in the point's dimension and within its radius. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, player) ->
            player.m_9236_().m_46472_().equals(point.dim())
                    && player.position.m_82520_(-point.x(), -point.y(), -point.z()).m_82553_() < point.r2());

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> input) {
        // The supplier is read once, here; Forge reads it each time a message is sent.
        T target = input.get();
        return new PacketTarget(player -> reaches.test(target, player));
    }

    /** The players a message reaches. */
    public record PacketTarget(Predicate<ServerPlayer> reaches) {
    }

    /** A point, a radius and a dimension. */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }
}
