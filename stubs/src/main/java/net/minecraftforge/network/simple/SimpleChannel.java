// Stand-in for Forge's SimpleChannel: a message travels as the bytes its encoder wrote, behind its
// index, and is decoded from them on the other side. A server-bound one is handled as the server with
// the sending player; a client-bound one on the client, its enqueued work at the client's next tick.
// As in the game, the received bytes are released once the handler returns.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.getInstance();
        ServerGamePacketListenerImpl connection = client == null ? null : client.connection;
        if (connection == null || !connection.isConnected()) {
            throw new IllegalStateException("Not connected to a server: " + name);
        }
        byte[] bytes = encode(message);
        // In Forge the handler runs on a network thread, so enqueued work is moved to the main
        // thread. Here the whole handler runs through the server's execute, and enqueued work runs
        // at once.
        connection.player.getServer().execute(() -> receive(bytes, new NetworkEvent.Context(connection.player, Runnable::run)));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] bytes = encode(message);
        for (ServerPlayer player : target.players().get()) {
            ServerGamePacketListenerImpl connection = player.connection;
            if (connection != null && connection.isConnected() && connection.client != null) {
                Minecraft client = connection.client;
                // In Forge the handler runs on the client's network thread. Here it runs at once,
                // inside send and on the sender's thread, with the side set to client; only
                // enqueued work waits for the client's tick.
                EffectiveSide.runOn(LogicalSide.CLIENT, () -> receive(bytes, new NetworkEvent.Context(null, client::execute)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.index());
        registered.encoder().accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(byte[] bytes, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Message<M> registered = (Message<M>) byIndex.get((int) buf.readByte());
        registered.handler().accept(registered.decoder().apply(buf), () -> context);
        buf.release();
    }
}
