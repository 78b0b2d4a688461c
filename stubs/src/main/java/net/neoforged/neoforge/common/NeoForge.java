// Stand-in for NeoForge's NeoForge: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

public class NeoForge {
}
