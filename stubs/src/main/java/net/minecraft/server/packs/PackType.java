// Stand-in for Minecraft's PackType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs;

public enum PackType {
}
