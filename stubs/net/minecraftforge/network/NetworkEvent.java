// Stand-in for Forge's network event context.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** A null sender means the message reached the client. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return this.sender;
        }

        /** On the server the work runs on the server thread; on the client at once. */
        public void enqueueWork(Runnable work) {
            if (this.sender != null) {
                this.sender.m_20194_().execute(work);
            } else {
                work.run();
            }
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return this.packetHandled;
        }
    }
}
