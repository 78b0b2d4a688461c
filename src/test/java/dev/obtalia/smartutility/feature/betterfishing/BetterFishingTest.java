/*
 * Checks better fishing: the server's enchantment registry must report max level 6 for Lure and
 * Luck of the Sea. An Angler rod must give an extra caught item, based on a per-level chance.
 * Reeling in a fresh hook counts the item entities spawned.
 */
package dev.obtalia.smartutility.feature.betterfishing;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.SmartUtility;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;

class BetterFishingTest {
    @Test
    void anglerBonusRollAndRaisedLevels() {
        GameHarness game = GameHarness.start();
        Registry<Enchantment> enchantments = game.server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        assertEquals(6, enchantments.getValue(Identifier.withDefaultNamespace("lure")).maxLevel());
        assertEquals(6, enchantments.getValue(Identifier.withDefaultNamespace("luck_of_the_sea")).maxLevel());
        // 25 percent per level makes Angler 4 a 100 percent bonus roll, so the extra item is
        // certain.
        GameHarness.config("betterFishing.anglerBonusChancePerLevel", 25);
        // Runs for Angler level 4 and then level 0, after which the step of −4 ends the loop.
        for (int angler = 4; angler >= 0; angler -= 4) {
            ItemStack rod = new ItemStack(Items.FISHING_ROD);
            rod.enchant(enchantments.get(SmartUtility.id("angler")).orElseThrow(), angler);
            game.player.getInventory().setItem(0, rod);
            int before = game.server.overworld().spawnedItems().size();
            new FishingHook(game.player, game.server.overworld()).retrieve(rod);
            // Level 4 must spawn two items and level 0 only one.
            assertEquals(angler == 4 ? 2 : 1, game.server.overworld().spawnedItems().size() - before);
        }
        game.stop();
    }
}
