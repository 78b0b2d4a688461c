// Stand-in for Minecraft's RegistryFriendlyByteBuf: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
