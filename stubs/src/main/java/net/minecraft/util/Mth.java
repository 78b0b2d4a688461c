// Stand-in for Minecraft's Mth: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.util;

public class Mth {
}
