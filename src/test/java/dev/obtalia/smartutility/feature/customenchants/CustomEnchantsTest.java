/*
 * Checks the custom enchantments pack, which the feature toggle loads or withholds when the server
 * starts. The pack raises Sharpness to level 10 and adds Timber and Double XP. startWith restarts
 * the game so the enchantment registry reflects the toggle, and hold puts a level-1 enchanted tool
 * in the player's main hand.
 */
package dev.obtalia.smartutility.feature.customenchants;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CustomEnchantsTest {
    /**
     * The pack is read at startup, so the toggle only takes effect after the restart. Turning
     * treeCapitator off means any tree felled in these tests is felled by Timber.
     */
    private static Registry<Enchantment> startWith(GameHarness game, boolean customEnchants) {
        GameHarness.config("features.customEnchants", customEnchants);
        GameHarness.config("features.treeCapitator", false);
        game.restart();
        return game.server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
    }

    private static void hold(GameHarness game, Registry<Enchantment> enchantments, Item item, String enchantment) {
        ItemStack tool = new ItemStack(item);
        tool.enchant(enchantments.get(SmartUtility.id(enchantment)).orElseThrow(), 1);
        game.player.setItemSlot(EquipmentSlot.MAINHAND, tool);
    }

    @Test
    void toggleLoadsOrWithholdsThePack() {
        GameHarness game = GameHarness.start();
        Registry<Enchantment> enchantments = startWith(game, true);
        // With the pack loaded Sharpness reports 10 and the mod's Double XP exists.
        assertEquals(10, enchantments.getValue(Identifier.withDefaultNamespace("sharpness")).maxLevel());
        assertTrue(enchantments.containsKey(SmartUtility.id("double_xp")));
        enchantments = startWith(game, false);
        // Without the pack Sharpness is back to 5 and Timber is absent.
        assertEquals(5, enchantments.getValue(Identifier.withDefaultNamespace("sharpness")).maxLevel());
        assertFalse(enchantments.containsKey(SmartUtility.id("timber")));
        game.stop();
    }

    @Test
    void timberFellsAndDoubleXpBursts() {
        GameHarness game = GameHarness.start();
        Registry<Enchantment> enchantments = startWith(game, true);
        ServerLevel level = game.server.overworld();
        // Builds a three-log oak trunk from y 64 to 66 with a leaf block on top.
        for (int y = 64; y < 67; y++) level.setBlockAndUpdate(new BlockPos(5, y, 5), Blocks.OAK_LOG.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(5, 67, 5), Blocks.OAK_LEAVES.defaultBlockState());
        hold(game, enchantments, Items.IRON_AXE, "timber");
        game.player.gameMode.destroyBlock(new BlockPos(5, 64, 5));
        // Breaking only the bottom log must also clear the top log at y 66.
        assertTrue(level.getBlockState(new BlockPos(5, 66, 5)).isAir());

        hold(game, enchantments, Items.DIAMOND_PICKAXE, "double_xp");
        level.setBlockAndUpdate(new BlockPos(9, 64, 9), Blocks.DIAMOND_ORE.defaultBlockState());
        game.player.gameMode.destroyBlock(new BlockPos(9, 64, 9));
        // Double XP is shown by an enchanted-hit burst at the centre of the broken ore block.
        assertEquals(new ServerLevel.SentParticles(ParticleTypes.ENCHANTED_HIT, 9.5, 64.5, 9.5, 12, 0.3, 0.3, 0.3, 0.05),
                level.particles().getLast());
        game.stop();
    }
}
