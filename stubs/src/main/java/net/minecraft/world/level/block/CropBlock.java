// Stand-in for Minecraft's CropBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

public class CropBlock {
}
