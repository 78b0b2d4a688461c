// Stand-in for Minecraft's Inventory: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.player;

public class Inventory {
}
