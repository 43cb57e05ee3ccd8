// Stand-in for Forge 47: SimpleChannel, over bytes in memory.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** A channel of indexed messages: each send goes through its bytes to the handler on the other side. */
public class SimpleChannel {
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Integer> indexOf = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        byIndex.put(index, new Message<>(encoder, decoder, handler));
        indexOf.put(type, index);
    }

    /** Sends to the client when the target reaches its player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.reaches().test(Minecraft.m_91087_().serverPlayer)) {
            deliver(message);
        }
    }

    /** Sends to the integrated server. */
    public <M> void sendToServer(M message) {
        deliver(message);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message) {
        Integer index = indexOf.get(message.getClass());
        if (index == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(index);
        ((Message<M>) byIndex.get(index)).encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byIndex.get(buf.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on the sending thread, unlike Forge, which calls it later on
        // the network thread of the receiving side.
        received.handler().accept(received.decoder().apply(buf), () -> context);
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
