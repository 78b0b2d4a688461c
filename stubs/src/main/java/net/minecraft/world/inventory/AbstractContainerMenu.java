// Stand-in for Minecraft's AbstractContainerMenu: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** An open menu: its id and the slots it shows over containers. */
public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected void addSlots(Container container, int from, int count) {
        for (int index = from; index < from + count; index++) {
            slots.add(new Slot(container, index));
        }
    }

    /** Adds the player's 27 main and 9 hotbar slots, as every container menu shows them. */
    protected void addStandardInventorySlots(Inventory inventory) {
        addSlots(inventory, 9, 27);
        addSlots(inventory, 0, 9);
    }

    /** Whether the menu may stay open for the player; the host closes it otherwise. */
    public abstract boolean stillValid(Player player);

    /** Called when the menu closes. */
    public void removed(Player player) {
        // A plain menu holds nothing of its own to hand back.
    }
}
