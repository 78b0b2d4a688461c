/*
 * Kills a player with keep inventory enabled and checks that no items drop and that the respawned
 * player holds the same stacks.
 */
package dev.obtalia.smartutility.feature.keepinventory;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class KeepInventoryTest {
    @Test
    void deadPlayerDropsNothingAndRespawnsWithTheSameInventory() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.keepInventory", true);
        // One stack goes in a main inventory slot and one armor piece in the head slot, so both
        // storage areas are covered.
        game.player.getInventory().setItem(4, new ItemStack(Items.DIAMOND, 5));
        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        game.player.die(new DamageSource("generic", null));
        // Nothing from the inventory may appear as item entities in the overworld.
        assertEquals(0, game.server.overworld().spawnedItems().size());
        // The items are read from the player that respawn returns, not from the dead one.
        ServerPlayer respawned = game.server.getPlayerList().respawn(game.player);
        ItemStack diamonds = respawned.getInventory().getItem(4);
        assertTrue(diamonds.is(Items.DIAMOND) && diamonds.getCount() == 5, diamonds.toString());
        assertTrue(respawned.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        game.stop();
    }
}
