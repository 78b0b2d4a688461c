package dev.obtalia.smartutility.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.GameHarness;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;

import org.junit.jupiter.api.Test;

class DataRunTest {
    static Map<String, String> tree(Path root) throws IOException {
        Map<String, String> files = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(Files::isRegularFile).toList()) {
                files.put(root.relativize(file).toString().replace('\\', '/'), Files.readString(file));
            }
        }
        return files;
    }

    @Test
    void dataRunWritesTheCommittedGeneratedResources() throws IOException {
        Path out = Files.createTempDirectory(GameHarness.RUN_DIR, "datagen");
        DataGenerator.run(out);
        Map<String, String> written = tree(out);
        assertTrue(written.keySet().containsAll(List.of("custom_enchants/pack.mcmeta",
                "custom_enchants/data/minecraft/enchantment/sharpness.json",
                "custom_enchants/data/smartutility/enchantment/timber.json",
                "custom_enchants/data/smartutility/tags/item/enchantable/double_xp.json",
                "data/minecraft/enchantment/lure.json", "data/smartutility/enchantment/angler.json",
                "data/smartutility/loot_modifiers/mob_heads.json", "data/neoforge/loot_modifiers/global_loot_modifiers.json")),
                written.keySet().toString());
        assertEquals(tree(Path.of("src/generated/resources")), written);
    }

    @Test
    void aVanillaMaxLevelThatDiffersFromEitherTableFailsTheRun() throws IOException {
        Path out = Files.createTempDirectory(GameHarness.RUN_DIR, "datagen");
        for (String name : List.of("sharpness", "lure")) {
            // The providers read the stand-in's built vanilla data; that copy (not the source) changes for one run.
            Path file = PackRepository.vanilla().resolve(PackType.SERVER_DATA,
                    Identifier.withDefaultNamespace("enchantment/" + name + ".json"));
            String vanilla = Files.readString(file);
            Files.writeString(file, vanilla.replaceFirst("\"max_level\"\\s*:\\s*\\d+", "\"max_level\": 4"));
            try {
                Exception failure = assertThrows(IllegalStateException.class, () -> DataGenerator.run(out));
                assertTrue(failure.getMessage().contains("'" + name + "' now has max_level 4"), failure.getMessage());
            } finally {
                Files.writeString(file, vanilla);
            }
        }
    }
}
