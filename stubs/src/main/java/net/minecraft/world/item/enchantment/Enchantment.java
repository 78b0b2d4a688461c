// Stand-in for Minecraft's Enchantment: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item.enchantment;

/** An enchantment as loaded from its definition; stacks hold levels by the enchantment's registry key. */
public record Enchantment(int maxLevel) {
}
