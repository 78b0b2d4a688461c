// Stand-in for Minecraft's Util: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.util;

public class Util {
}
