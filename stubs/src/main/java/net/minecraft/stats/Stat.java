// Stand-in for Minecraft's Stat: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

public class Stat {
}
