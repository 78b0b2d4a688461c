// Stand-in for Minecraft's Inventory: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** A player's 41 slots: 0-8 hotbar, 9-35 main, 36-39 feet, legs, chest, head, 40 offhand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;

    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Hotbar slot " + slot);
        }
        this.selected = slot;
    }

    /** The slot an equipment slot reads: the selected hotbar slot for the main hand, else its fixed slot. */
    private int slotOf(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? selected : slot.inventorySlot();
    }

    public ItemStack getItem(EquipmentSlot slot) {
        return items.get(slotOf(slot));
    }

    public void setItem(EquipmentSlot slot, ItemStack stack) {
        items.set(slotOf(slot), stack);
    }

    /**
     * Stores as much of the stack as fits in the 36 main slots, merging with equal stacks first; the stack shrinks
     * by what was stored. True when all of it went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
                ItemStack held = items.get(slot);
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    if (moved > 0) {
                        held.grow(moved);
                        stack.shrink(moved);
                    }
                } else if (pass == 1 && held.isEmpty()) {
                    items.set(slot, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.isEmpty();
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        return items.stream().anyMatch(stack -> !stack.isEmpty() && predicate.test(stack));
    }

    /** Copies every slot and the selected slot of another inventory. */
    public void replaceWith(Inventory other) {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            setItem(slot, other.getItem(slot));
        }
        selected = other.selected;
    }

    /** Empties every slot and returns the stacks that were held, for dropping. */
    public List<ItemStack> removeAllItems() {
        List<ItemStack> removed = new ArrayList<>();
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.set(slot, ItemStack.EMPTY);
            if (!stack.isEmpty()) {
                removed.add(stack);
            }
        }
        return removed;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(items, slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void setChanged() {
        // The inventory is read live; there is no copy to refresh.
    }

    @Override
    public boolean stillValid(Player player) {
        return player == this.player && player.isAlive();
    }

    @Override
    public void clearContent() {
        items.clear();
    }
}
