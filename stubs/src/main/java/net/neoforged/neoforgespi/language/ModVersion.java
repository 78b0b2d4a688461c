// Stand-in for NeoForge's mod version object: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.language;

/** A mod's version as written in its metadata; toString gives it back. */
public record ModVersion(String text) {
    @Override
    public String toString() {
        return text;
    }
}
