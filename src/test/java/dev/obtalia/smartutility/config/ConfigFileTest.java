/*
 * Edits the mod's TOML config files on disk the way a server owner would, then checks the values
 * the game reads after the loader reloads them. Each test starts a game, hands withFile a map of
 * dotted keys to new values plus a check, and withFile writes the edited file, reloads, runs the
 * check, and always puts the original text back. The three cases cover the debug flag in the
 * common file, list entries that fail validation, and numbers outside their declared ranges in the
 * server file.
 */
package dev.obtalia.smartutility.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.SmartUtilityStartTest;
import dev.obtalia.smartutility.feature.auraeffects.AuraEffectsConfig;
import dev.obtalia.smartutility.feature.cobblestonegenerator.CobblestoneGeneratorConfig;
import dev.obtalia.smartutility.feature.homes.HomesConfig;
import dev.obtalia.smartutility.feature.keepxp.KeepXpConfig;
import dev.obtalia.smartutility.feature.sharedstatistics.SharedStatisticsConfig;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;

/** Entries edited in the TOML files as a server owner would, picked up by the loader's reload. */
class ConfigFileTest {
    /**
     * Runs the check against the file for one config type with the given entries overwritten.
     * NightConfig's set treats a dotted key such as "general.debug" as a path into nested tables,
     * so only those entries change and the rest of the parsed file is written back unchanged.
     */
    private static void withFile(String type, Map<String, Object> entries, Runnable check) throws IOException {
        Path file = FMLLoader.getConfigDir().resolve("smartutility-" + type + ".toml");
        // The untouched text is kept so the restore in the finally block brings back the exact
        // file, comments and layout included, not a re-serialised copy.
        String original = Files.readString(file);
        CommentedConfig toml = TomlFormat.instance().createParser().parse(original);
        entries.forEach(toml::set);
        Files.writeString(file, TomlFormat.instance().createWriter().writeToString(toml));
        try {
            // Reload after writing so the config values match the edited file before the check
            // reads them.
            FMLLoader.reloadConfigs();
            check.run();
        } finally {
            // Restoring and reloading runs even when an assertion in the check fails, so later
            // tests start from the original settings.
            Files.writeString(file, original);
            FMLLoader.reloadConfigs();
        }
    }

    @Test
    void debugFlagInTheCommonFileTurnsOnTaggedDebugLinesOnReload() throws IOException {
        GameHarness game = GameHarness.start();
        withFile("common", Map.of("general.debug", true), () -> {
            assertTrue(SmartUtilityLog.isDebugEnabled());
            assertTrue(game.run("/su info").contains("Debug logging: Enabled"));
            // With debug on, opening the crafting grid must print a line tagged with the feature
            // name to stderr, captured here.
            assertTrue(SmartUtilityStartTest.stderr(() -> game.run("/crafting"))
                    .contains("[portableCrafting] Opened a crafting grid for Steve"));
        });
        // After withFile restores and reloads the original file, debug logging must be off again.
        assertFalse(SmartUtilityLog.isDebugEnabled());
        game.stop();
    }

    @Test
    void oreAndStatListsDropMalformedEntriesOnLoad() throws IOException {
        GameHarness game = GameHarness.start();
        // Each list mixes valid entries with a blank string, a malformed id, a zero or non-numeric
        // weight and a bare integer, none of which should survive loading.
        withFile("server", Map.of(
                "cobblestoneGenerator.ores", List.of("minecraft:coal_ore|5", "minecraft:iron_ore", " minecraft:gold_ore |2",
                        "", "Bad Id|3", "minecraft:diamond_ore|0", "minecraft:emerald_ore|abc", 7),
                "sharedStatistics.trackedStats", List.of("minecraft:jump", " minecraft:deaths ", " ", "Not Valid", 3)), () -> {
            // Kept entries come back verbatim, including the padded " minecraft:gold_ore |2" and
            // the weightless "minecraft:iron_ore".
            assertEquals(List.of("minecraft:coal_ore|5", "minecraft:iron_ore", " minecraft:gold_ore |2"),
                    CobblestoneGeneratorConfig.ores());
            // " minecraft:deaths " keeps its padding; the blank string, "Not Valid" and the
            // integer 3 are dropped.
            assertEquals(List.of("minecraft:jump", " minecraft:deaths "), SharedStatisticsConfig.trackedStats());
        });
        game.stop();
    }

    @Test
    void valuesOutsideTheDeclaredRangesAreCorrected() throws IOException {
        GameHarness game = GameHarness.start();
        withFile("server", Map.of("keepXp.keepPercent", 150.0, "auraEffects.intervalSeconds", 0, "homes.maxHomes", 50), () -> {
            // 150 percent is above the allowed range and is read back as 100.
            assertEquals(100.0, KeepXpConfig.keepPercent());
            // An interval of 0 seconds comes back as 20 ticks, that is one second.
            assertEquals(20, AuraEffectsConfig.intervalTicks());
            // 50 homes is accepted unchanged, so this value shows that an in-range entry is not
            // altered.
            assertEquals(50, HomesConfig.maxHomes());
        });
        game.stop();
    }
}
