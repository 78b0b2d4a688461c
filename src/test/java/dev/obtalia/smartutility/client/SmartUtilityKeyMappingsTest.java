/*
 * Client key tests: presses of the mod's key mappings are queued and handled on the next client
 * tick. The first test checks that one tick performs at most one action, in priority order, and
 * that presses made behind an open screen are dropped. The second sends raw key codes to show
 * which default keys open the crafting grid, the HUD editor and the wiki.
 */
package dev.obtalia.smartutility.client;

import static dev.obtalia.smartutility.client.SmartUtilityKeyMappings.MOVE_HUD;
import static dev.obtalia.smartutility.client.SmartUtilityKeyMappings.OPEN_CRAFTING;
import static dev.obtalia.smartutility.client.SmartUtilityKeyMappings.OPEN_ENDER_CHEST;
import static dev.obtalia.smartutility.client.SmartUtilityKeyMappings.OPEN_WIKI;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.client.hud.HudEditorScreen;
import dev.obtalia.smartutility.client.wiki.WikiScreen;
import dev.obtalia.smartutility.feature.portablecrafting.PortableCraftingMenu;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

class SmartUtilityKeyMappingsTest {
    /**
     * Queues a press on each given key, then runs one client tick. With no keys it is a bare tick,
     * used to show no press is still pending.
     */
    static void press(KeyMapping... keys) {
        for (KeyMapping key : keys) {
            key.press();
        }
        Minecraft.getInstance().tick();
    }

    @Test
    void oneKeyActionPerTickInPriorityOrderAndNoneBehindAScreen() {
        GameHarness game = GameHarness.start();
        // The ender chest key needs this feature, which is not among those on by default.
        GameHarness.config("features.portableEnderChest", true);
        Minecraft mc = Minecraft.getInstance();
        // Four keys in one tick: only the wiki, first in priority, acts.
        press(OPEN_WIKI, OPEN_CRAFTING, OPEN_ENDER_CHEST, MOVE_HUD);
        assertInstanceOf(WikiScreen.class, mc.gui.screen());
        // A press made while a screen is open is discarded, not kept. After the screen closes, an
        // empty tick leaves the player in the inventory menu.
        press(OPEN_CRAFTING);
        mc.gui.setScreen(null);
        press();
        assertSame(game.player.inventoryMenu, game.player.containerMenu, "drained, not replayed");

        // With the wiki key not pressed, crafting wins over ender chest and HUD. Next, the ender
        // chest wins over the HUD key, so the editor screen never opens.
        press(OPEN_CRAFTING, OPEN_ENDER_CHEST, MOVE_HUD);
        assertInstanceOf(PortableCraftingMenu.class, game.player.containerMenu);
        game.player.closeContainer();
        press(OPEN_ENDER_CHEST, MOVE_HUD);
        assertSame(game.player.getEnderChestInventory(), ((ChestMenu) game.player.containerMenu).getContainer());
        assertNull(mc.gui.screen());
        game.stop();
    }

    @Test
    void defaultKeysAreTheLettersTheWikiNames() {
        GameHarness game = GameHarness.start();
        Minecraft mc = Minecraft.getInstance();
        mc.keyPress(67); // GLFW's C
        mc.tick();
        assertInstanceOf(PortableCraftingMenu.class, game.player.containerMenu);
        game.player.closeContainer();
        mc.keyPress(72); // H
        mc.tick();
        assertInstanceOf(HudEditorScreen.class, mc.gui.screen());
        mc.gui.setScreen(null);
        mc.keyPress(75); // K
        mc.tick();
        assertInstanceOf(WikiScreen.class, mc.gui.screen());
        game.stop();
    }
}
