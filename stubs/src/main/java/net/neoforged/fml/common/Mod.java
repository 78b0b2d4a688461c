// Stand-in for NeoForge's Mod: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.common;

public @interface Mod {
}
