/*
 * Checks auto-replanting of crops broken by a player: a ripe crop broken without sneaking is
 * replanted at its youngest age and one seed is taken from the drops. Sneaking, an unripe crop, or
 * a harvest with no seed left leaves the spot empty. A drops listener registered once for the
 * class can remove every wheat seed, so the no-seed case can be produced on demand.
 */
package dev.obtalia.smartutility.feature.autoreplant;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;

class AutoReplantTest {
    /**
     * The crop spot; tests put farmland or soul sand directly below it.
     */
    private static final BlockPos POS = new BlockPos(3, 64, 3);
    private static final CropBlock WHEAT = (CropBlock) Blocks.WHEAT;
    /** While set, an earlier listener strips the seeds. */
    private static boolean stripSeeds;

    static {
        // Registered when the class loads, so the listener stays on the event bus for the whole
        // run and only acts while stripSeeds is set.
        NeoForge.EVENT_BUS.addListener(BlockDropsEvent.class, event -> {
            if (stripSeeds) {
                // Removes every wheat-seed stack, leaving the replant logic nothing to plant.
                event.getDrops().removeIf(drop -> drop.getItem().is(Items.WHEAT_SEEDS));
            }
        });
    }

    /** Breaks the crop at POS with a fixed roll; returns the seeds dropped. */
    private static int harvest(GameHarness game, BlockState crop, boolean sneaking) {
        // The crop is placed fresh on each call, so repeated harvests in one test start from the
        // same block.
        ServerLevel level = game.server.overworld();
        level.setBlockAndUpdate(POS, crop);
        // Sneaking is set before breaking because it decides whether the crop is replanted.
        game.player.setShiftKeyDown(sneaking);
        // Reseeding the level's random makes every harvest roll the same drops, so seed counts
        // from two harvests can be compared directly.
        level.getRandom().setSeed(5);
        // Item entities already spawned are skipped; only those from this break are counted.
        int seen = level.spawnedItems().size();
        game.player.gameMode.destroyBlock(POS);
        // Adds up the stack counts of the new wheat-seed entities; other drops such as wheat are
        // ignored.
        return level.spawnedItems().subList(seen, level.spawnedItems().size()).stream()
                .map(ItemEntity::getItem).filter(stack -> stack.is(Items.WHEAT_SEEDS)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void grownWheatIsReplantedFromOneOfItsSeeds() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        // Farmland below keeps the placed wheat valid.
        level.setBlockAndUpdate(POS.below(), Blocks.FARMLAND.defaultBlockState());
        // A sneaking harvest gives the plain drop count and no replant, which sets the baseline.
        int vanillaSeeds = harvest(game, WHEAT.getStateForAge(7), true);
        assertTrue(level.getBlockState(POS).isAir());
        // The same roll without sneaking must give one seed fewer, the one used for replanting.
        assertEquals(vanillaSeeds - 1, harvest(game, WHEAT.getStateForAge(7), false));
        // The replanted crop is the age-0 state of the same block.
        assertEquals(WHEAT.getStateForAge(0), level.getBlockState(POS));
        game.stop();
    }

    @Test
    void unripeCropsAndHarvestsWithoutASeedLeaveTheSpotEmpty() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        level.setBlockAndUpdate(POS.below(), Blocks.FARMLAND.defaultBlockState());
        // Age 3 is unripe: the roll yields one seed, none is taken, and nothing is replanted.
        assertEquals(1, harvest(game, WHEAT.getStateForAge(3), false));
        assertTrue(level.getBlockState(POS).isAir());
        // With seeds stripped a ripe harvest has no seed to replant from, so the spot stays air.
        stripSeeds = true;
        harvest(game, WHEAT.getStateForAge(7), false);
        stripSeeds = false;
        assertTrue(level.getBlockState(POS).isAir());
        game.stop();
    }

    @Test
    void netherWartAndCocoaAreReplantedInPlace() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        // Nether wart needs soul sand below, as wheat needs farmland.
        level.setBlockAndUpdate(POS.below(), Blocks.SOUL_SAND.defaultBlockState());
        harvest(game, Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3), false);
        assertEquals(Blocks.NETHER_WART.defaultBlockState(), level.getBlockState(POS));

        // The jungle log to the east is the support the cocoa faces.
        level.setBlockAndUpdate(POS.relative(Direction.EAST), Blocks.JUNGLE_LOG.defaultBlockState());
        BlockState cocoa = Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.FACING, Direction.EAST);
        harvest(game, cocoa.setValue(CocoaBlock.AGE, 2), false);
        // Cocoa is replanted at age 0 while keeping its facing toward the log.
        assertEquals(cocoa.setValue(CocoaBlock.AGE, 0), level.getBlockState(POS));
        game.stop();
    }
}
