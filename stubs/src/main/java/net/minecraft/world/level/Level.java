// Stand-in for Minecraft's Level: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level;

public class Level {
}
