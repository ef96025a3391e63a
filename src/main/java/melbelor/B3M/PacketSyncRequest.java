/*
 * Carries one entity id from a client to the server. The server answers with two PacketSync
 * packets when the id matches the sender's own id, and disconnects the sender otherwise. encode
 * and decode write and read that id as a single int. handle defers the check onto the game's work
 * queue and marks the packet handled at once.
 */
package melbelor.B3M;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketSyncRequest {
    private static Logger logger = LogManager.getLogger("B3M PacketSyncRequest");
    
	/**
	 * Every constructor overwrites this, so the -1 default is never seen. On the wire it is the
	 * one int written by encode and read back by decode.
	 */
	private int entityId = -1;
	
    public PacketSyncRequest(int entityId) {
        this.entityId = entityId;
    }

    // serialize
    public static void encode(PacketSyncRequest data, FriendlyByteBuf packetBuffer) {
        packetBuffer.writeInt(data.entityId);
    }

    // deserialize
    public static PacketSyncRequest decode(FriendlyByteBuf packetBuffer) {
        return new PacketSyncRequest(packetBuffer.readInt());
    }

    public static void handle(final PacketSyncRequest packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        
        // The sender lookup and reply run through enqueueWork, so they happen on the main game
        // thread rather than the network thread. A null sender leaves no server player to answer,
        // so nothing is sent.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) {
                return; // the packet probably arrived on the wrong side
            }
            handleSyncRequest(packet, Side.getEffectiveSide(), sender);
        });
        context.setPacketHandled(true);
    }

    private static void handleSyncRequest(PacketSyncRequest packet, Side side, ServerPlayer sender) {
        if (side == Side.SERVER) {
            int entityId = packet.entityId;
            // A client may only ask for its own sync. For example, player id 42 sending 42 gets
            // both replies, while sending 7 disconnects it and logs the mismatch.
            if (sender.getId() == entityId) {
            	PacketDispatcher.sendPacketToPlayer(new PacketSync(1), sender); 
            	PacketDispatcher.sendPacketToPlayer(new PacketSync(2), sender); // a temporary multiplier
            } else {
            	sender.connection.disconnect(Component.literal("Protocol error, unexpected packet"));
            	logger.error("ERROR - ENTITYID MISMATCH FROM " + sender.getDisplayName() + ", RECEIVED ID = " + entityId + ", EXPECTED ID = " + sender.getId());
            }
        }
    }
  
}
