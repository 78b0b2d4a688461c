/*
 * Checks the data generation run: a full run into a fresh temporary directory must produce exactly
 * the resources committed under src/generated/resources, and the enchantment providers must refuse
 * to run when a vanilla enchantment's max_level no longer matches what they expect. tree turns a
 * directory into a sorted map of relative path to file text, so two runs can be compared with a
 * single equality check.
 */
package dev.obtalia.smartutility.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.GameHarness;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.server.packs.resources.ResourceProvider;

import org.junit.jupiter.api.Test;

class DataRunTest {
    /**
     * A TreeMap gives a stable order, so a failed comparison shows both trees sorted by path.
     */
    static Map<String, String> tree(Path root) throws IOException {
        Map<String, String> files = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(Files::isRegularFile).toList()) {
                // Backslashes become forward slashes so keys match on Windows as well as
                // elsewhere.
                files.put(root.relativize(file).toString().replace('\\', '/'), Files.readString(file));
            }
        }
        return files;
    }

    @Test
    void dataRunWritesTheCommittedGeneratedResources() throws IOException {
        // The output goes to a new directory under the run folder, so stale files from earlier
        // runs cannot make the comparison pass.
        Path out = Files.createTempDirectory(GameHarness.RUN_DIR, "datagen");
        DataGenerator.run(out);
        Map<String, String> written = tree(out);
        // A few known outputs are checked first so a missing pack or provider shows up in the
        // message as the list of written paths.
        assertTrue(written.keySet().containsAll(List.of("custom_enchants/pack.mcmeta",
                "custom_enchants/data/minecraft/enchantment/sharpness.json",
                "custom_enchants/data/smartutility/enchantment/timber.json",
                "custom_enchants/data/smartutility/tags/item/enchantable/double_xp.json",
                "data/minecraft/enchantment/lure.json", "data/smartutility/enchantment/angler.json",
                "data/smartutility/loot_modifiers/mob_heads.json", "data/neoforge/loot_modifiers/global_loot_modifiers.json")),
                written.keySet().toString());
        // The whole written tree must equal the committed one, file names and contents alike.
        assertEquals(tree(Path.of("src/generated/resources")), written);
    }

    @Test
    void aVanillaMaxLevelThatDiffersFromEitherTableFailsTheRun() {
        // Every vanilla definition the providers read now says max_level 4, which neither table expects.
        ResourceProvider changed = id -> new BufferedReader(new StringReader("{\"max_level\": 4}"));
        // Nothing is expected to be written, because each provider must fail before producing
        // output.
        PackOutput output = new PackOutput(GameHarness.RUN_DIR.resolve("datagen-mismatch"));
        // A CachedOutput that drops all data, so any write attempt has no effect on disk.
        CachedOutput discard = (path, data) -> { };
        for (DataProvider provider : List.of(new SmartUtilityEnchantmentProvider(output, changed),
                new SmartUtilityBetterFishingProvider(output, changed))) {
            // Both providers read the same altered definitions and each must throw
            // IllegalStateException naming the unexpected level.
            Exception failure = assertThrows(IllegalStateException.class, () -> provider.run(discard));
            assertTrue(failure.getMessage().contains("now has max_level 4"), failure.getMessage());
        }
    }
}
