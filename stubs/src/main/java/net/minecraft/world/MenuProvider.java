// Stand-in for Minecraft's MenuProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world;

public interface MenuProvider {
}
