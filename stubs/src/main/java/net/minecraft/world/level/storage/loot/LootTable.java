// Stand-in for Minecraft's LootTable: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
