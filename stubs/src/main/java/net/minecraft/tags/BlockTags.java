// Stand-in for Minecraft's BlockTags: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.tags;

public class BlockTags {
}
