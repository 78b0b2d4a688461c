// Stand-in for NeoForge's IModInfo: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.language;

/** One mod's entry from its neoforge.mods.toml. */
public interface IModInfo {
    String getModId();

    String getDisplayName();

    /** Its toString is the version text. */
    ModVersion getVersion();

    IModFileInfo getOwningFile();
}
