// Stand-in for NeoForge's PayloadRegistrar: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers payload channels: each type with its codec, handler, direction, version and optionality. */
public class PayloadRegistrar {
    private static final Map<Identifier, Channel<?>> CHANNELS = new ConcurrentHashMap<>();

    private final String version;
    private final boolean optional;

    public PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    /** A registered channel; {@code toServer} tells the direction its payloads travel. */
    public record Channel<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer,
            String version, boolean optional) {
    }

    /** The channels registered here need not exist on the other side for it to connect. */
    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(new Channel<>(type, codec, handler, true, version, optional));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(new Channel<>(type, codec, handler, false, version, optional));
    }

    private PayloadRegistrar register(Channel<?> channel) {
        if (CHANNELS.putIfAbsent(channel.type().id(), channel) != null) {
            throw new IllegalStateException("Payload " + channel.type().id() + " is already registered");
        }
        return this;
    }

    /** Host: the channel registered for this id, or null. */
    public static Channel<?> channel(Identifier id) {
        return CHANNELS.get(id);
    }
}
