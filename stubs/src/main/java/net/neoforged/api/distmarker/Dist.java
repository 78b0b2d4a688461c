// Stand-in for NeoForge's Dist: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.api.distmarker;

public enum Dist {
}
