// Stand-in for Minecraft's ChatFormatting: a plain replacement written from the mod's calls, not the real library.
package net.minecraft;

public enum ChatFormatting {
}
