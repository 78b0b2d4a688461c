/*
 * Checks that breaking one ore with a suitable pickaxe mines the connected blocks of the same
 * kind, up to a block limit. It also checks that a wrong tool, a non-ore block, sneaking or a tool
 * that breaks limits the result. mine rebuilds the same five-block vein on every call, so each
 * call starts from a full vein.
 */
package dev.obtalia.smartutility.feature.veinminer;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class VeinMinerTest {
    /** Five ores joined face to face and diagonally; the first is the one broken. */
    private static final List<BlockPos> VEIN = List.of(new BlockPos(10, 40, 10), new BlockPos(11, 40, 10),
            new BlockPos(12, 41, 10), new BlockPos(13, 41, 10), new BlockPos(14, 41, 10));

    /** Breaks the first block of a vein of the block; returns the vein blocks left. */
    private static long mine(GameHarness game, Block block, ItemStack tool) {
        // Earlier calls may have left vein blocks broken; placing all five again resets them.
        ServerLevel level = game.server.overworld();
        VEIN.forEach(pos -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
        game.player.setItemSlot(EquipmentSlot.MAINHAND, tool);
        game.player.gameMode.destroyBlock(VEIN.getFirst());
        // Counts only blocks still of the given kind, so a result of 4 means only the first block
        // was broken.
        return VEIN.stream().filter(pos -> level.getBlockState(pos).is(block)).count();
    }

    @Test
    void breakingOneOreMinesTheConnectedVeinUpToMaxBlocks() {
        GameHarness game = GameHarness.start();
        GameHarness.config("veinMiner.maxBlocks", 4);
        // Coal ore touching the first iron ore is a different block, so the vein must leave it.
        BlockPos coal = new BlockPos(10, 41, 10);
        game.server.overworld().setBlockAndUpdate(coal, Blocks.COAL_ORE.defaultBlockState());
        // With a limit of 4, four of the five iron ores go and one is left.
        assertEquals(1, mine(game, Blocks.IRON_ORE, new ItemStack(Items.STONE_PICKAXE)));
        assertTrue(game.server.overworld().getBlockState(coal).is(Blocks.COAL_ORE));
        game.stop();
    }

    @Test
    void sneakingAWrongToolOrANonOreBreaksOneBlock() {
        GameHarness game = GameHarness.start();
        // A wooden pickaxe cannot harvest iron ore, so no vein is mined.
        assertEquals(4, mine(game, Blocks.IRON_ORE, new ItemStack(Items.WOODEN_PICKAXE)));
        // Stone is not an ore, so only the broken block goes.
        assertEquals(4, mine(game, Blocks.STONE, new ItemStack(Items.DIAMOND_PICKAXE)));
        game.player.setShiftKeyDown(true);
        assertEquals(4, mine(game, Blocks.IRON_ORE, new ItemStack(Items.DIAMOND_PICKAXE)));
        game.stop();
    }

    @Test
    void aToolThatBreaksStopsTheVein() {
        GameHarness game = GameHarness.start();
        ItemStack worn = new ItemStack(Items.STONE_PICKAXE);
        // Leaves the pickaxe two points of durability short of its maximum damage.
        worn.setDamageValue(worn.getMaxDamage() - 2);
        // Three of the five ores are mined before the pickaxe is used up, leaving two, and the
        // hand ends up empty.
        assertEquals(2, mine(game, Blocks.IRON_ORE, worn));
        assertTrue(game.player.getMainHandItem().isEmpty());
        game.stop();
    }
}
