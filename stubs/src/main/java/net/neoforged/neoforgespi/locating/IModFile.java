// Stand-in for NeoForge's IModFile: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.locating;

/** The file (jar or classes directory) a mod was loaded from. */
public interface IModFile {
    JarContents getContents();
}
