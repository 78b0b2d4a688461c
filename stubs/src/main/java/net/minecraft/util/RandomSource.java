// Stand-in for Minecraft's RandomSource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.util;

public interface RandomSource {
}
