// Stand-in for NeoForge's LootModifier: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.loot;

public class LootModifier {
}
