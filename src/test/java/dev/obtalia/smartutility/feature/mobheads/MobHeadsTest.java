/*
 * Kills mobs and players under a drop chance of 1.0 and counts the heads spawned in the overworld.
 * It checks that a head drops only when a player did the killing, and that a player head names its
 * victim.
 */
package dev.obtalia.smartutility.feature.mobheads;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MobHeadsTest {
    /**
     * Stacks of the given head among all spawned items.
     */
    private static List<ItemStack> heads(GameHarness game, Item head) {
        return game.server.overworld().spawnedItems().stream().map(ItemEntity::getItem).filter(s -> s.is(head)).toList();
    }

    @Test
    void zombieKilledByAPlayerDropsItsHead() {
        GameHarness game = GameHarness.start();
        GameHarness.config("mobHeads.dropChance", 1.0);
        // A damage source with the player as its entity counts as a player kill.
        EntityTypes.ZOMBIE.create(game.server.overworld()).die(new DamageSource("player", game.player));
        assertEquals(1, heads(game, Items.ZOMBIE_HEAD).size());
        game.stop();
    }

    @Test
    void playerHeadsCarryTheVictimAndNoHeadDropsWithoutAPlayerKill() {
        GameHarness game = GameHarness.start();
        GameHarness.config("mobHeads.dropChance", 1.0);
        GameHarness.config("mobHeads.dropPlayerHeads", true);
        game.login("Alex", 0).die(new DamageSource("player", game.player));
        List<ItemStack> playerHeads = heads(game, Items.PLAYER_HEAD);
        assertEquals(1, playerHeads.size());
        // The head's profile component carries the killed player's name.
        assertEquals("Alex", playerHeads.getFirst().get(DataComponents.PROFILE).gameProfile().name());

        // Even at a chance of 1.0, a fall with no entity behind it drops no zombie head.
        EntityTypes.ZOMBIE.create(game.server.overworld()).die(new DamageSource("fall", null));
        assertEquals(List.of(), heads(game, Items.ZOMBIE_HEAD));
        game.stop();
    }
}
