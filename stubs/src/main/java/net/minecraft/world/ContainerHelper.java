// Stand-in for Minecraft's ContainerHelper: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Slot operations shared by containers backed by a list. */
public final class ContainerHelper {
    private ContainerHelper() {
    }

    /** Splits up to amount items off a slot; empty when the slot is empty or amount is not positive. */
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
                ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    /** Empties a slot and returns what it held. */
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }
}
