// Stand-in for NeoForge's IModFileInfo: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

/** The metadata of the file a mod was loaded from. */
public interface IModFileInfo {
    IModFile getFile();
}
