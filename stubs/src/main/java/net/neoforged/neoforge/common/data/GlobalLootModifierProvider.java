// Stand-in for NeoForge's GlobalLootModifierProvider: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.data;

public class GlobalLootModifierProvider {
}
