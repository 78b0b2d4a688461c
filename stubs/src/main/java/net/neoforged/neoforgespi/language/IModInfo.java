// Stand-in for NeoForge's IModInfo: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
}
