/*
 * Marks a client request to open a crafting grid. The payload has no fields and is represented by
 * one shared instance.
 */
package dev.obtalia.smartutility.network;

import dev.obtalia.smartutility.SmartUtility;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client to server: the player asked to open a crafting grid.
 *
 * <p>Carries no data.
 */
public record OpenCraftingPayload() implements CustomPacketPayload {
	public static final OpenCraftingPayload INSTANCE = new OpenCraftingPayload();

	public static final Type<OpenCraftingPayload> TYPE = new Type<>(SmartUtility.id("open_crafting"));

	/**
	 * The unit codec writes no bytes, and decoding always returns INSTANCE.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, OpenCraftingPayload> CODEC =
			StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
