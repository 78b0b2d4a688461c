// Stand-in for Minecraft's Container: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world;

public interface Container {
}
