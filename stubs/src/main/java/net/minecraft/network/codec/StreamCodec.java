// Stand-in for Minecraft's StreamCodec: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.codec;

public interface StreamCodec {
}
