// Stand-in for Minecraft's Blocks: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

public class Blocks {
}
