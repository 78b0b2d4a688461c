// Stand-in for Minecraft's ItemStack: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item;

public class ItemStack {
}
