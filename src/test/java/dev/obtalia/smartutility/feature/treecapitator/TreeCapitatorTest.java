/*
 * Checks that breaking one log of a trunk fells the logs above it, up to a block limit. Felling
 * happens only for a natural tree chopped by a standing player holding an axe. Each chop rebuilds
 * the same six-log trunk with one leaf beside it, so every call within a test starts from the same
 * world.
 */
package dev.obtalia.smartutility.feature.treecapitator;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class TreeCapitatorTest {
    /**
     * A natural leaf; the persistent variant stands for a player build.
     */
    private static final BlockState LEAF = Blocks.OAK_LEAVES.defaultBlockState();

    /** Six logs from y 64, the leaf by the fifth; breaks the second, returns the logs left. */
    private static List<Integer> chop(GameHarness game, BlockState leaf) {
        return chop(game, leaf, new ItemStack(Items.IRON_AXE));
    }

    /**
     * Places logs from y 64 to 69 and the leaf one block east at y 68, equips the tool and breaks
     * y 65. It then lists the heights still holding a log.
     */
    private static List<Integer> chop(GameHarness game, BlockState leaf, ItemStack tool) {
        ServerLevel level = game.server.overworld();
        for (int y = 64; y <= 69; y++) {
            level.setBlockAndUpdate(new BlockPos(20, y, 20), Blocks.OAK_LOG.defaultBlockState());
        }
        level.setBlockAndUpdate(new BlockPos(21, 68, 20), leaf);
        game.player.setItemSlot(EquipmentSlot.MAINHAND, tool);
        game.player.gameMode.destroyBlock(new BlockPos(20, 65, 20));
        return IntStream.rangeClosed(64, 69).filter(y -> level.getBlockState(new BlockPos(20, y, 20)).is(Blocks.OAK_LOG))
                .boxed().toList();
    }

    @Test
    void breakingALogOfATreeFellsTheTrunkAboveUpToMaxBlocks() {
        GameHarness game = GameHarness.start();
        GameHarness.config("treeCapitator.maxBlocks", 4);
        // With a limit of 4, the broken log and the three above it (y 65 to 68) go. The log below
        // at y 64 and the top one at y 69 stay.
        assertEquals(List.of(64, 69), chop(game, LEAF));
        game.stop();
    }

    @Test
    void aBuildWithoutNaturalLeavesASneakingPlayerOrAHandWithoutAnAxeBreaksOneLog() {
        GameHarness game = GameHarness.start();
        // Only the broken log at y 65 is missing.
        List<Integer> oneBroken = List.of(64, 66, 67, 68, 69);
        assertEquals(oneBroken, chop(game, LEAF.setValue(LeavesBlock.PERSISTENT, true)));
        game.player.setShiftKeyDown(true);
        assertEquals(oneBroken, chop(game, LEAF));
        // Sneaking is turned off again so the empty-hand case tests only the missing axe.
        game.player.setShiftKeyDown(false);
        assertEquals(oneBroken, chop(game, LEAF, ItemStack.EMPTY));
        game.stop();
    }
}
