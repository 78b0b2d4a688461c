package dev.obtalia.smartutility.network;

import dev.obtalia.smartutility.SmartUtility;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client to server: the player asked to open their own ender chest.
 *
 * <p>Carries no data, like {@link OpenCraftingPayload}.
 */
public record OpenEnderChestPayload() implements CustomPacketPayload {
	public static final OpenEnderChestPayload INSTANCE = new OpenEnderChestPayload();

	/**
	 * Nothing else is sent, so this id alone is what tells this request apart from the crafting
	 * one.
	 */
	public static final Type<OpenEnderChestPayload> TYPE = new Type<>(SmartUtility.id("open_ender_chest"));

	/**
	 * Encoding writes zero bytes, and every decode yields INSTANCE, never a new object.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, OpenEnderChestPayload> CODEC =
			StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
