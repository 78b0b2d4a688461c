// Stand-in for Minecraft's InventoryMenu: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** The menu a player has open when no other is: id 0, over all 41 slots of the own inventory. */
public class InventoryMenu extends AbstractContainerMenu {
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        this.active = active;
        this.owner = owner;
        addSlots(inventory, 0, inventory.getContainerSize());
    }

    @Override
    public boolean stillValid(Player player) {
        return player == owner;
    }
}
