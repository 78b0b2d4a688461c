// Stand-in for Minecraft's ResourceKey: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.resources;

public class ResourceKey {
}
