// Stand-in for Minecraft's Slot: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** One slot of a menu, showing a slot of a container. */
public record Slot(Container container, int index) {
    public ItemStack getItem() {
        return container.getItem(index);
    }

    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
