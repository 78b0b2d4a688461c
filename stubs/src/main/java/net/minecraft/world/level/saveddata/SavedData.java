// Stand-in for Minecraft's SavedData: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.saveddata;

public class SavedData {
}
