/*
 * Holds one friend's identity, name, same-dimension flag and coordinates, together with the stream
 * codec that writes and reads it.
 */
package dev.obtalia.smartutility.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * One friend, their position, and whether they share the receiver's dimension.
 */
public record FriendPosition(UUID uuid, String name, boolean sameDimension, double x, double y, double z) {
	/**
	 * Fields are written and read in exactly this order. Changing the order changes the wire
	 * format, which the sender and receiver must share.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, FriendPosition> STREAM_CODEC = StreamCodec.composite(
			UUIDUtil.STREAM_CODEC, FriendPosition::uuid,
			ByteBufCodecs.STRING_UTF8, FriendPosition::name,
			ByteBufCodecs.BOOL, FriendPosition::sameDimension,
			ByteBufCodecs.DOUBLE, FriendPosition::x,
			ByteBufCodecs.DOUBLE, FriendPosition::y,
			ByteBufCodecs.DOUBLE, FriendPosition::z,
			FriendPosition::new
	);
}
