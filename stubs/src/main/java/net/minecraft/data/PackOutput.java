// Stand-in for Minecraft's PackOutput: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data;

public class PackOutput {
}
