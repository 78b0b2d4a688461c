// Stand-in for Minecraft's LevelAccessor: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level;

public interface LevelAccessor {
}
