// Stand-in for Minecraft's NonNullList: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

public class NonNullList {
}
