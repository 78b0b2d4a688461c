// Stand-in for Minecraft's KeyMapping: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client;

public class KeyMapping {
}
