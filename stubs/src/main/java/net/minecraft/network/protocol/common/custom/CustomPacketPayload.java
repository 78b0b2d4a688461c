// Stand-in for Minecraft's CustomPacketPayload: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
