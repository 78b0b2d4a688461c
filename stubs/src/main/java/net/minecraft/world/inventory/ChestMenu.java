// Stand-in for Minecraft's ChestMenu: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

public class ChestMenu {
}
