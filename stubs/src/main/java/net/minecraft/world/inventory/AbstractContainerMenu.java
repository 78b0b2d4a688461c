// Stand-in for Minecraft's AbstractContainerMenu: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
