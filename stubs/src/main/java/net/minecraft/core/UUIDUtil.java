// Stand-in for Minecraft's UUIDUtil: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

public class UUIDUtil {
}
