// Stand-in for Forge 47: NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

/** Network events; only the context a message handler gets. */
public class NetworkEvent {

    /** What a message handler gets: work runs on the receiving side's main thread, here at once. */
    public static class Context {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
