/*
 * Checks the /crafting command: the grid opens without a table and stays open, and each refusal
 * message is returned in turn. Portable crafting is on by default, since the first test enables
 * nothing.
 */
package dev.obtalia.smartutility.feature.portablecrafting;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class PortableCraftingTest {
    @Test
    void craftingGridStaysOpenWithNoTable() {
        GameHarness game = GameHarness.start();
        assertEquals(List.of(), game.run("/crafting"));
        // One tick gives a menu that is no longer valid the chance to close; the portable menu is
        // expected to remain.
        game.server.tick();
        assertInstanceOf(PortableCraftingMenu.class, game.player.containerMenu);
        game.stop();
    }

    @Test
    void craftingRefusals() {
        GameHarness game = GameHarness.start();
        GameHarness.config("portableCrafting.requireCraftingTable", true);
        assertEquals(List.of("You need a crafting table in your inventory."), game.run("/crafting"));
        game.player.getInventory().add(new ItemStack(Items.CRAFTING_TABLE));
        assertEquals(List.of(), game.run("/crafting"));
        // The first grid is still open, so a second one is refused.
        assertEquals(List.of("You cannot open a crafting grid right now."), game.run("/crafting"));
        game.player.closeContainer();
        // After closing, a cooldown still blocks reopening.
        assertEquals(List.of("Wait a moment before opening another crafting grid."), game.run("/crafting"));
        GameHarness.config("features.portableCrafting", false);
        assertEquals(List.of("Portable crafting is disabled."), game.run("/crafting"));
        game.stop();
    }
}
