// Stand-in for Minecraft's Stats: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

public class Stats {
}
