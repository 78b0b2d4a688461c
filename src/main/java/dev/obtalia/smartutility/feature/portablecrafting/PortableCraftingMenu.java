package dev.obtalia.smartutility.feature.portablecrafting;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;

/**
 * A crafting grid bound to no block, so it stays open with no crafting table near.
 */
public class PortableCraftingMenu extends CraftingMenu {

    public PortableCraftingMenu(int containerId, Inventory playerInventory) {
        super(containerId, playerInventory);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
