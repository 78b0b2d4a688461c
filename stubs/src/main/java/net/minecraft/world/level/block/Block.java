// Stand-in for Minecraft's Block: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

public class Block {
}
