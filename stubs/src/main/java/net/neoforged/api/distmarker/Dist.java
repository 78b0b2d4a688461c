// Stand-in for NeoForge's Dist: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.api.distmarker;

/** The physical side a game runs as. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;
}
