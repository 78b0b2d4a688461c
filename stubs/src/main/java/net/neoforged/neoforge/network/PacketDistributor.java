// Stand-in for NeoForge's PacketDistributor: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends payloads: each one goes through its codec into a netty buffer and is decoded before its handler runs. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Reaches the client playing as {@code player}, if one is connected; otherwise the encoded payload is dropped. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Runnable handle = deliver(payload, false, () -> player);
        ClientPacketListener client = Minecraft.getInstance().getConnection();
        if (client != null && client.playerId().equals(player.getUUID())) {
            handle.run();
        }
    }

    /** Host: encodes and decodes the payload on its channel; the result runs the handler on the decoded copy. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Runnable deliver(CustomPacketPayload payload, boolean toServer,
            IPayloadContext context) {
        PayloadRegistrar.Channel<T> channel = (PayloadRegistrar.Channel<T>) PayloadRegistrar.channel(payload.type().id());
        if (channel == null || channel.toServer() != toServer) {
            throw new IllegalStateException("No " + (toServer ? "serverbound" : "clientbound") + " channel for payload "
                    + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        channel.codec().encode(buffer, (T) payload);
        T received = channel.codec().decode(buffer);
        if (buffer.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes()
                    + " bytes unread");
        }
        return () -> channel.handler().handle(received, context);
    }
}
