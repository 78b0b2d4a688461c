// Stand-in for NeoForge's ModConfigSpec: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
}
