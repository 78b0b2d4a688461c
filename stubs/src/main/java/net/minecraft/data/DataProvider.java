// Stand-in for Minecraft's DataProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data;

public interface DataProvider {
}
