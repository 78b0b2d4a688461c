// Stand-in for Minecraft's PackSelectionConfig: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs;

public class PackSelectionConfig {
}
