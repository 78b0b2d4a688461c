// Stand-in for Minecraft's Enchantment: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
