/*
 * Checks /enderchest once the feature is enabled: it opens a chest menu over the player's own
 * ender chest slots and plays the open sound. It also checks each refusal in turn; the feature is
 * off by default.
 */
package dev.obtalia.smartutility.feature.portableenderchest;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class PortableEnderChestTest {
    @Test
    void enderChestOpensOwnSlotsWithSound() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.portableEnderChest", true);
        assertEquals(List.of(), game.run("/enderchest"));
        // assertSame requires the menu to wrap the player's ender chest inventory object itself.
        assertSame(game.player.getEnderChestInventory(), ((ChestMenu) game.player.containerMenu).getContainer());
        // The newest sound recorded in the player's level is expected to be the ender chest open
        // sound.
        assertEquals(SoundEvents.ENDER_CHEST_OPEN, game.player.level().sounds().getLast().sound());
        game.stop();
    }

    @Test
    void enderChestRefusals() {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("Portable ender chest is disabled."), game.run("/enderchest"));
        GameHarness.config("features.portableEnderChest", true);
        GameHarness.config("portableEnderChest.requireEnderChest", true);
        assertEquals(List.of("You need an ender chest in your inventory."), game.run("/enderchest"));
        game.player.getInventory().add(new ItemStack(Items.ENDER_CHEST));
        assertEquals(List.of(), game.run("/enderchest"));
        game.player.closeContainer();
        // Closing the chest does not end the cooldown started by the successful open.
        assertEquals(List.of("Wait a moment before opening your ender chest again."), game.run("/enderchest"));
        game.stop();
    }
}
