/*
 * Carries a player's list of friend positions as a custom network payload. Each entry is encoded
 * with FriendPosition's codec, and the list length is capped.
 */
package dev.obtalia.smartutility.network;

import dev.obtalia.smartutility.SmartUtility;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Where a player's friends are.
 */
public record FriendPositionsPayload(List<FriendPosition> friends) implements CustomPacketPayload {
	/**
	 * Upper bound on the length of the list the codec reads and writes.
	 */
	public static final int MAX_FRIENDS = 50;

	/**
	 * The payload is identified by this id, which must match on the sending and receiving side.
	 */
	public static final Type<FriendPositionsPayload> TYPE = new Type<>(SmartUtility.id("friend_positions"));

	/**
	 * A list longer than MAX_FRIENDS fails to encode or decode rather than being cut short.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, FriendPositionsPayload> CODEC = StreamCodec.composite(
			FriendPosition.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_FRIENDS)), FriendPositionsPayload::friends,
			FriendPositionsPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
