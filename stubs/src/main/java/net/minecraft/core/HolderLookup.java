// Stand-in for Minecraft's HolderLookup: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

public interface HolderLookup {
}
