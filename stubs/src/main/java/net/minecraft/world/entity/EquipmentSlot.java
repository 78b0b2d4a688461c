// Stand-in for Minecraft's EquipmentSlot: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

/** Where an item is held or worn. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
