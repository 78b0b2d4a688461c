// Stand-in for Minecraft's LeavesBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

public class LeavesBlock {
}
