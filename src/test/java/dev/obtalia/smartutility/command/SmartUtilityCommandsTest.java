/*
 * Tests the /su command tree through GameHarness.run, which returns the chat lines a command adds.
 * It covers info, version, reload and debug output, the feature list and info pages, and enabling
 * or disabling features, where the TOML files are read to see which one changed. Admin-only
 * subcommands are also run as Alex at permission level 0.
 */
package dev.obtalia.smartutility.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.GameHarness;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;

class SmartUtilityCommandsTest {
    /**
     * Reads smartutility-<type>.toml from the loader's config directory; type is server, client or
     * common.
     */
    private static String read(String type) throws Exception {
        return Files.readString(FMLLoader.getConfigDir().resolve("smartutility-" + type + ".toml"));
    }

    @Test
    void infoShowsVersionEnabledCountAndDebugState() {
        GameHarness game = GameHarness.start();
        // 14 of 22 matches the features on by default once GameHarness.start has reset every
        // value.
        assertEquals(List.of("Smart Utility", "Version: 1.0.0", "Features enabled: 14 / 22", "Debug logging: Disabled"),
                game.run("/su info"));
        game.stop();
    }

    @Test
    void versionShowsModNeoForgeAndMinecraft() {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("Versions", "Smart Utility: 1.0.0", "NeoForge: 26.1.0-standin", "Minecraft: 26.1"),
                game.run("/su version"));
        game.stop();
    }

    @Test
    void reloadConfirmsForAdminsOnly() {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("[SU] Config state re-applied.",
                "Edited config files are picked up automatically by the config watcher."), game.run("/su reload"));
        ServerPlayer alex = game.login("Alex", 0);
        // For a level-0 player the confirmation is absent; what is printed instead is not
        // asserted.
        assertFalse(game.run(alex, "/su reload").contains("[SU] Config state re-applied."));
        game.stop();
    }

    @Test
    void debugShowsConfigStatesAndEnabledFeaturesForAdminsOnly() {
        GameHarness game = GameHarness.start();
        List<String> debug = game.run("/su debug");
        assertEquals(List.of("Smart Utility debug", "Debug logging: Disabled", "Server config loaded: Enabled",
                "Common config loaded: Enabled"), debug.subList(0, 4));
        // Enabled features are listed with their settings, indented by two spaces; Homes, off by
        // default, is absent.
        assertTrue(debug.contains("  Vein Miner Max blocks: 64"), debug::toString);
        assertFalse(debug.stream().anyMatch(line -> line.startsWith("  Homes ")), debug::toString);

        ServerPlayer alex = game.login("Alex", 0);
        assertFalse(game.run(alex, "/su debug").contains("Smart Utility debug"));
        game.stop();
    }

    @Test
    void featureListMarksTheClientControlledFeature() {
        GameHarness game = GameHarness.start();
        List<String> list = game.run("/su feature list");
        // One header line plus one line per feature: 1 + 22 = 23.
        assertEquals(23, list.size());
        assertEquals("deathCoordinates: Enabled", list.get(1));
        assertTrue(list.contains("armorDurabilityHud: Enabled (client-controlled)"), list::toString);
        assertTrue(list.contains("homes: Disabled"), list::toString);
        // Bare /su feature prints the same list.
        assertEquals(list, game.run("/su feature"));
        game.stop();
    }

    @Test
    void featureInfoShowsDetailsRefusesUnknownIdsAndSuggestsIds() throws Exception {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("Feature", "Id: veinMiner", "Name: Vein Miner", "Description: Mines a connected ore vein in one go.",
                "State: Enabled", "Controlled by: Server config", "Max blocks: 64", "Require the correct tool: Enabled",
                "Sneak to bypass: Enabled"), game.run("/su feature info veinMiner"));
        assertEquals(List.of("Unknown feature: nope"), game.run("/su feature info nope"));
        // Completing "vein" suggests only veinMiner; the dispatcher is asked directly, with no
        // leading slash.
        assertEquals(List.of("veinMiner"), game.server.getCommands().getDispatcher()
                .getCompletionSuggestions("su feature info vein", game.player.createCommandSourceStack()).get().getList());
        game.stop();
    }

    @Test
    void featureToggleWritesTheRightFileAndRefusesWhatItCannotChange() throws Exception {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("Homes are disabled."), game.run("/homes"));
        assertEquals(List.of("[SU] Enabled homes."), game.run("/su feature enable homes"));
        assertTrue(read("server").contains("\thomes = true"));
        // Once enabled, /homes no longer refuses, with no restart in between.
        assertFalse(game.run("/homes").contains("Homes are disabled."));

        // Both files are saved as text, so a refused or no-op toggle can be shown to write
        // nothing.
        String server = read("server");
        String client = read("client");
        assertEquals(List.of("homes is already enabled."), game.run("/su feature enable homes"));
        assertEquals(List.of("armorDurabilityHud is client-controlled: each player switches it in their own client config."),
                game.run("/su feature disable armorDurabilityHud"));
        assertEquals(server, read("server"));
        assertEquals(client, read("client"));

        // customEnchants is written to the common file, not the server one, and its reply adds
        // that the change waits for /reload or a restart.
        assertEquals(List.of("[SU] Enabled customEnchants.", "This takes effect after /reload or a restart."),
                game.run("/su feature enable customEnchants"));
        assertTrue(read("common").contains("\tcustomEnchants = true"));

        // Both features are switched back off; the reply for customEnchants is not checked.
        game.run("/su feature disable customEnchants");
        assertEquals(List.of("[SU] Disabled homes."), game.run("/su feature disable homes"));
        assertTrue(read("server").contains("\thomes = false"));
        game.stop();
    }
}
