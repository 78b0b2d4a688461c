// Stand-in for NeoForge's IGlobalLootModifier: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.loot;

public interface IGlobalLootModifier {
}
