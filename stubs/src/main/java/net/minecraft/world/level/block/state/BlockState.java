// Stand-in for Minecraft's BlockState: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block.state;

public class BlockState {
}
