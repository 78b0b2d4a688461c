// Stand-in for Minecraft's LootContextParams: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
