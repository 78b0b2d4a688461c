// Stand-in for Minecraft's SavedDataType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.saveddata;

public class SavedDataType {
}
