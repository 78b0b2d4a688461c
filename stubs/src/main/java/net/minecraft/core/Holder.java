// Stand-in for Minecraft's Holder: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

public interface Holder {
}
