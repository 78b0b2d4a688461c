/*
 * Checks the cobblestone generator, where lava meeting water can produce a weighted-random ore
 * instead of the usual block. generate places a fluid and asks the level for the block the meeting
 * produces. OreTable turns the configured "id|weight" entries into weights for pick, and logOf
 * captures what is printed to stderr while an action runs. Obsidian and basalt are replaced only
 * when their own settings are on.
 */
package dev.obtalia.smartutility.feature.cobblestonegenerator;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CobblestoneGeneratorTest {
    private static final BlockPos LAVA = new BlockPos(0, 60, 0);

    /**
     * Swaps System.err for an in-memory stream while the action runs, then puts the old stream
     * back and returns the text.
     */
    private static String logOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        action.run();
        System.setErr(err);
        return log.toString();
    }

    /**
     * Placing lava gives cobblestone and placing water gives stone here, matching the first two
     * assertions.
     */
    private static Block generate(ServerLevel level, BlockPos pos, Block fluid) {
        level.setBlockAndUpdate(pos, fluid.defaultBlockState());
        return level.lavaMeetsWater(pos).getBlock();
    }

    @Test
    void lavaMeetingWaterMakesCobblestoneStoneOrAnOreFromTheList() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        // With oreChance 0 the normal blocks are produced.
        GameHarness.config("cobblestoneGenerator.oreChance", 0.0);
        assertEquals(Blocks.COBBLESTONE, generate(level, LAVA, Blocks.LAVA));
        assertEquals(Blocks.STONE, generate(level, new BlockPos(2, 60, 0), Blocks.WATER));

        GameHarness.config("cobblestoneGenerator.oreChance", 1.0);
        // The unregistered entry has the larger weight, yet only the diamond ore can be produced
        // and a warning names the missing block.
        GameHarness.config("cobblestoneGenerator.ores", List.of("minecraft:gone_ore|50", "minecraft:diamond_ore|3"));
        String log = logOf(() -> assertEquals(Blocks.DIAMOND_ORE, generate(level, LAVA, Blocks.LAVA)));
        assertTrue(log.contains("no block 'minecraft:gone_ore' is registered"), log);
        List<String> debug = game.run("/su debug");
        // The debug report shows resolved entries against configured ones: 1 of the 2 here.
        assertTrue(debug.stream().anyMatch(line -> line.endsWith("Ores: 1 / 2")), String.join("\n", debug));
        game.stop();
    }

    @Test
    void obsidianAndBasaltBecomeOresOnlyWithTheirSettingsOn() {
        GameHarness game = GameHarness.start();
        ServerLevel level = game.server.overworld();
        GameHarness.config("cobblestoneGenerator.oreChance", 1.0);
        GameHarness.config("cobblestoneGenerator.ores", List.of("minecraft:diamond_ore"));
        BlockPos overSoulSoil = new BlockPos(6, 60, 0);
        // Soul soil below and blue ice beside the lava are the conditions under which the meeting
        // produces basalt.
        level.setBlockAndUpdate(overSoulSoil.below(), Blocks.SOUL_SOIL.defaultBlockState());
        level.setBlockAndUpdate(overSoulSoil.offset(1, 0, 0), Blocks.BLUE_ICE.defaultBlockState());
        for (boolean replace : new boolean[] {false, true}) {
            GameHarness.config("cobblestoneGenerator.replaceObsidian", replace);
            GameHarness.config("cobblestoneGenerator.replaceBasalt", replace);
            // A lava source block meeting water produces obsidian.
            level.setBlockAndUpdate(LAVA, Blocks.LAVA.defaultBlockState().setValue(Blocks.SOURCE, true));
            // Each block becomes the ore only in the pass where both replace settings are on.
            assertEquals(replace ? Blocks.DIAMOND_ORE : Blocks.OBSIDIAN, level.lavaMeetsWater(LAVA).getBlock());
            assertEquals(replace ? Blocks.DIAMOND_ORE : Blocks.BASALT, generate(level, overSoulSoil, Blocks.LAVA));
        }
        game.stop();
    }

    @Test
    void oresAreDrawnInProportionToTheirWeights() {
        GameHarness game = GameHarness.start();
        // Weights 1 and 3 give coal a quarter of the draws: 4000 / 4 = 1000 expected.
        GameHarness.config("cobblestoneGenerator.ores", List.of("minecraft:coal_ore|1", "minecraft:iron_ore|3"));
        OreTable table = new OreTable();
        // A fixed seed makes the count repeat from run to run; the tolerance of 120 allows for
        // sampling spread.
        RandomSource random = RandomSource.create(42);
        int coal = 0;
        for (int i = 0; i < 4000; i++) {
            coal += table.pick(random).is(Blocks.COAL_ORE) ? 1 : 0;
        }
        assertEquals(1000, coal, 120);
        game.stop();
    }

    @Test
    void unresolvableEntriesAreSkippedAndAnEmptyTableKeepsTheNormalBlock() {
        GameHarness game = GameHarness.start();
        // Only the padded gold ore resolves; air, a missing block, an invalid id, a non-numeric
        // weight, a zero weight and a blank entry are all skipped.
        GameHarness.config("cobblestoneGenerator.ores", List.of(" minecraft:gold_ore ", "minecraft:air|5",
                "minecraft:missing_ore|5", "Not An Id|5", "minecraft:coal_ore|many", "minecraft:iron_ore|0", " "));
        OreTable table = new OreTable();
        assertEquals(1, table.resolvedCount());
        RandomSource random = RandomSource.create(1);
        assertEquals(Blocks.GOLD_ORE, table.pick(random).getBlock());

        // The same table object is used after the list changes, and pick reports the 2 new
        // entries, so pick reads the current setting.
        GameHarness.config("cobblestoneGenerator.ores", List.of("minecraft:missing_ore", "minecraft:air"));
        // With nothing resolvable pick returns null and logs a warning.
        String log = logOf(() -> assertNull(table.pick(random)));
        assertTrue(log.contains("none of the 2 configured ore entries"), log);
        GameHarness.config("cobblestoneGenerator.oreChance", 1.0);
        // Even at oreChance 1.0 an empty table leaves the normal cobblestone.
        assertEquals(Blocks.COBBLESTONE, generate(game.server.overworld(), LAVA, Blocks.LAVA));
        game.stop();
    }
}
