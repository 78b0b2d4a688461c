// Stand-in for NeoForge's ModConfig: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.config;

public class ModConfig {
}
