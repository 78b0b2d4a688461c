// Stand-in for Minecraft's ByteBufCodecs: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;

/** The primitive stream codecs the mod's payloads are built from. */
public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 =
            StreamCodec.of(RegistryFriendlyByteBuf::writeUtf, RegistryFriendlyByteBuf::readUtf);
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of(RegistryFriendlyByteBuf::writeBoolean, RegistryFriendlyByteBuf::readBoolean);
    public static final StreamCodec<RegistryFriendlyByteBuf, Double> DOUBLE =
            StreamCodec.of(RegistryFriendlyByteBuf::writeDouble, RegistryFriendlyByteBuf::readDouble);

    private ByteBufCodecs() {
    }

    /** A list of at most {@code max} elements, length first; a longer list fails both ways. */
    public static <B extends RegistryFriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, StreamCodec<B, List<V>>> list(
            int max) {
        return element -> StreamCodec.of((buffer, list) -> {
            if (list.size() > max) {
                throw new IllegalStateException("List too long: " + list.size() + ", max " + max);
            }
            buffer.writeVarInt(list.size());
            for (V value : list) {
                element.encode(buffer, value);
            }
        }, buffer -> {
            int size = buffer.readVarInt();
            if (size < 0 || size > max) {
                throw new IllegalStateException("List too long: " + size + ", max " + max);
            }
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buffer));
            }
            return list;
        });
    }
}
