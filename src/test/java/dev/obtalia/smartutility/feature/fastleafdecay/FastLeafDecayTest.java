/*
 * Builds small log-and-leaf arrangements in a fresh game and checks which leaves the fast decay
 * removes when a log goes away. The first test breaks a log through the player's game mode, then
 * checks the world and the dropped saplings. The other two call LeafDecaySearch.orphanedLeaves
 * directly with the position of a log that is still in place, so only the search result is
 * checked. Each test starts its own GameHarness and stops it at the end.
 */
package dev.obtalia.smartutility.feature.fastleafdecay;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class FastLeafDecayTest {
    private static final BlockState LEAF = Blocks.OAK_LEAVES.defaultBlockState();
    /**
     * Leaves flagged persistent are expected to be left alone by the decay and to stop the search.
     */
    private static final BlockState PERSISTENT = LEAF.setValue(LeavesBlock.PERSISTENT, true);
    private static final BlockState LOG = Blocks.OAK_LOG.defaultBlockState();

    @Test
    void breakingALogDecaysOnlyTheLeavesItLeftUnsupported() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        BlockPos log = new BlockPos(0, 70, 0);
        level.setBlockAndUpdate(log, LOG);
        // A second log two blocks up keeps the leaf between the two logs supported after the lower
        // log is broken.
        level.setBlockAndUpdate(log.offset(0, 2, 0), LOG);
        level.setBlockAndUpdate(log.above(), LEAF);
        level.setBlockAndUpdate(log.offset(0, 0, 1), PERSISTENT);
        level.setBlockAndUpdate(log.offset(1, 0, 0), LEAF);
        level.setBlockAndUpdate(log.offset(2, 0, 0), LEAF);
        game.player.gameMode.destroyBlock(log);
        // The two leaves along x had only the broken log for support, so both are expected to be
        // gone.
        assertTrue(level.getBlockState(log.offset(1, 0, 0)).isAir());
        assertTrue(level.getBlockState(log.offset(2, 0, 0)).isAir());
        // Two sapling items are expected, matching the two leaves that decayed.
        assertEquals(2, level.spawnedItems().stream().filter(item -> item.getItem().is(Items.OAK_SAPLING)).count());
        assertTrue(level.getBlockState(log.above()).is(Blocks.OAK_LEAVES));
        assertEquals(PERSISTENT, level.getBlockState(log.offset(0, 0, 1)));
        game.stop();
    }

    @Test
    void supportReachesSixLeavesThroughTheRowAndFromLeavesBeyondTheRadius() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        BlockPos broken = new BlockPos(0, 80, 0);
        level.setBlockAndUpdate(broken, LOG);
        for (int x = 1; x <= 7; x++) {
            // 8 - x stores each leaf's step count to the log at x 8. The leaf at x 7 gets 1, x 2
            // gets 6 and x 1 gets 7, so only the leaf at x 1 lies beyond the log's reach.
            level.setBlockAndUpdate(broken.offset(x, 0, 0), LEAF.setValue(LeavesBlock.DISTANCE, 8 - x));
        }
        level.setBlockAndUpdate(broken.offset(8, 0, 0), LOG);
        assertEquals(List.of(broken.offset(1, 0, 0)), LeafDecaySearch.orphanedLeaves(level, broken));
        game.stop();
    }

    @Test
    void searchStopsAtPersistentLeavesAndAtMaxBlocks() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        BlockPos broken = new BlockPos(0, 90, 0);
        level.setBlockAndUpdate(broken, LOG);
        level.setBlockAndUpdate(broken.offset(1, 0, 0), PERSISTENT);
        level.setBlockAndUpdate(broken.offset(2, 0, 0), LEAF);
        // The persistent leaf at x 1 stops the search, so the ordinary leaf at x 2 behind it is
        // never reached.
        assertEquals(List.of(), LeafDecaySearch.orphanedLeaves(level, broken));

        // With the cap at 2, four unsupported leaves on the negative side yield only two
        // positions.
        GameHarness.config("fastLeafDecay.maxBlocks", 2);
        for (int x = 1; x <= 4; x++) {
            level.setBlockAndUpdate(broken.offset(-x, 0, 0), LEAF);
        }
        assertEquals(2, LeafDecaySearch.orphanedLeaves(level, broken).size());
        game.stop();
    }
}
