// Stand-in for NeoForge's ModContainer: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml;

public class ModContainer {
}
