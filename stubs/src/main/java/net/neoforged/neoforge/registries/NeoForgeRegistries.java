// Stand-in for NeoForge's NeoForgeRegistries: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.registries;

public class NeoForgeRegistries {
}
