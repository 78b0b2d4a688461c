// Stand-in for Minecraft's PackSource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.repository;

/** Where a pack comes from. */
public enum PackSource {
    BUILT_IN
}
