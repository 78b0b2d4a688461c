// Stand-in for Minecraft's LootItemCondition: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
}
