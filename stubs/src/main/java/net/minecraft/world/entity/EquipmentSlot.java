// Stand-in for Minecraft's EquipmentSlot: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

/** Where an item is held or worn, with its slot in the player's inventory (main hand: the selected one, -1). */
public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    private final int inventorySlot;

    EquipmentSlot(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }

    public int inventorySlot() {
        return inventorySlot;
    }
}
