// Stand-in for Minecraft's Direction: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

public enum Direction {
}
