/*
 * Creates the mod's network channel and registers its two message types on it; init must run once,
 * before anything is sent through INSTANCE.
 */
package melbelor.B3M;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's channel, b3m:main, with the settings sync and the sync request.
 */
public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static SimpleChannel INSTANCE;

    public static void init() {
        // Both predicates accept only a peer reporting the same version string "1", on the client
        // side and on the server side alike.
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("b3m", "main"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

        // Discriminators 0 and 1 identify the two messages on the wire, so both ends must register
        // the same number for the same class.
        INSTANCE.registerMessage(0, PacketSync.class, PacketSync::encode, PacketSync::decode, PacketSync::handle);
        INSTANCE.registerMessage(1, PacketSyncRequest.class, PacketSyncRequest::encode, PacketSyncRequest::decode, PacketSyncRequest::handle);
    }
}
