// Stand-in for Minecraft's ResourceProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.resources;

public interface ResourceProvider {
}
