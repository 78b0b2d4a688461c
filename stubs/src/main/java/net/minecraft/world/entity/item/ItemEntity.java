// Stand-in for Minecraft's ItemEntity: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
