// Stand-in for Minecraft's CraftingMenu: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.jspecify.annotations.Nullable;

/**
 * A 3x3 crafting grid (no recipes in the stand-in). Bound to a table it stays valid only while the table stands
 * within reach; unbound it stays valid. Closing returns the grid's items to the player.
 */
public class CraftingMenu extends AbstractContainerMenu {
    private final SimpleContainer craftSlots = new SimpleContainer(9);
    private final @Nullable Level level;
    private final @Nullable BlockPos tablePos;

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null, null);
    }

    public CraftingMenu(int containerId, Inventory inventory, @Nullable Level level, @Nullable BlockPos tablePos) {
        super(containerId);
        this.level = level;
        this.tablePos = tablePos;
        addSlots(craftSlots, 0, 9);
        addStandardInventorySlots(inventory);
    }

    @Override
    public boolean stillValid(Player player) {
        if (level == null || tablePos == null) {
            return true;
        }
        return level.getBlockState(tablePos).is(Blocks.CRAFTING_TABLE) && player.level() == level
                && player.position().distanceTo(net.minecraft.world.phys.Vec3.atCenterOf(tablePos)) <= 8.0;
    }

    @Override
    public void removed(Player player) {
        for (int slot = 0; slot < craftSlots.getContainerSize(); slot++) {
            ItemStack stack = craftSlots.removeItemNoUpdate(slot);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) {
                Block.popResource(player.level(), player.blockPosition(), stack);
            }
        }
    }
}
