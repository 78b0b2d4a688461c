// Stand-in for Minecraft's ByteBufCodecs: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
