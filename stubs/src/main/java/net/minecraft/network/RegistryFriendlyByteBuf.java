// Stand-in for Minecraft's RegistryFriendlyByteBuf: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/** The payload buffer: a netty ByteBuf with the primitive reads and writes the stream codecs use. */
public class RegistryFriendlyByteBuf {
    /**
     * Only this byte limit is checked, and IllegalStateException is thrown both ways; the game's
     * writeUtf also rejects more than 32767 characters and throws EncoderException, and its
     * readUtf throws DecoderException.
     */
    private static final int MAX_STRING_BYTES = 32767 * 3;

    private final ByteBuf source;

    /**
     * Wraps the buffer without being a ByteBuf itself and takes no registry access, unlike the
     * game's class.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_STRING_BYTES) {
            throw new IllegalStateException("String too big (" + bytes.length + " bytes, max " + MAX_STRING_BYTES + ")");
        }
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() {
        int length = readVarInt();
        if (length < 0 || length > MAX_STRING_BYTES || length > source.readableBytes()) {
            throw new IllegalStateException("Bad string length " + length);
        }
        String text = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        return text;
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeDouble(double value) {
        source.writeDouble(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public void writeLong(long value) {
        source.writeLong(value);
    }

    public long readLong() {
        return source.readLong();
    }
}
