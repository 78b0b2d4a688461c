// Stand-in for Minecraft's LootParams: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot;

public class LootParams {
}
