/*
 * Start-up tests that each run on a fresh GameHarness world. The first checks that the mod
 * registers its three config specs in common, server, client order and closes feature
 * registration. It also checks that every config value is written to disk with its comment and
 * that the key mappings and HUD layers are added. The second captures standard error across
 * restarts to check the active-features log line, and the third opens the mod's config screen
 * through its registered factory. Each test ends with game.stop(), and the stderr helper swaps
 * System.err for the length of one action only.
 */
package dev.obtalia.smartutility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.client.SmartUtilityKeyMappings;
import dev.obtalia.smartutility.client.wiki.WikiScreen;
import dev.obtalia.smartutility.config.SmartUtilityClientConfig;
import dev.obtalia.smartutility.config.SmartUtilityCommonConfig;
import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.feature.back.BackFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

public class SmartUtilityStartTest {
    /**
     * The ids the start-up log line must list, in the order it lists them, joined by comma and
     * space. GameHarness.start restores every default, so these are the features on by default: 14
     * of them, the same count /su info reports as enabled.
     */
    private static final String ENABLED_BY_DEFAULT = "deathCoordinates, cobblestoneGenerator, autoReplant, xpMultiplier, "
            + "mobHeads, fastLeafDecay, veinMiner, treeCapitator, portableCrafting, armorDurabilityHud, sharedStatistics, "
            + "coordinateConverter, betterFishing, auraEffects";

    /**
     * Looks the mod up by SmartUtility.MOD_ID; orElseThrow fails the test at once if the mod is
     * not loaded.
     */
    private static ModContainer mod() {
        return ModList.get().getModContainerById(SmartUtility.MOD_ID).orElseThrow();
    }

    @Test
    void modStartRegistersSpecsFeaturesAndClientHooks() throws IOException {
        GameHarness game = GameHarness.start();
        // A list comparison, so a spec in a different order fails just as a missing one does.
        assertEquals(List.of(SmartUtilityCommonConfig.SPEC, SmartUtilityServerConfig.SPEC, SmartUtilityClientConfig.SPEC),
                mod().getConfigs().stream().map(ModConfig::getSpec).toList());
        // 22 is the full feature count, the same number the wiki's button list and the /su info
        // denominator expect.
        assertEquals(22, SmartUtility.features().ids().size());
        // initializeAll ran to its end: registration is closed.
        assertThrows(IllegalStateException.class, () -> SmartUtility.features().register(new BackFeature()));

        // Each value of each registered config must appear in its written file as a tab-indented
        // key followed by " = ". The first line of its comment must appear as a "#" line ending in
        // a newline. The message supplier names the path of the value that failed.
        for (ModConfig config : mod().getConfigs()) {
            String text = Files.readString(config.getFullPath(FMLLoader.getConfigDir()));
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                assertTrue(text.contains("\t" + value.getPath().getLast() + " = "), value.getPath()::toString);
                assertTrue(text.contains("#" + value.getComment().getFirst() + "\n"), value.getPath()::toString);
            }
        }
        // The debug flag is written to the common file, and its default is false.
        assertTrue(Files.readString(FMLLoader.getConfigDir().resolve("smartutility-common.toml")).contains("debug = false"));

        Minecraft mc = Minecraft.getInstance();
        // A new Category built from the same id must already be registered; contains matches by
        // equality, so no shared instance is needed.
        KeyMapping.Category category = new KeyMapping.Category(SmartUtility.id("general"));
        assertTrue(mc.keyCategories.contains(category));
        // The mod's four mappings in this category, in order: wiki, crafting, ender chest, move
        // HUD.
        assertEquals(List.of("key.smartutility.wiki", "key.smartutility.crafting", "key.smartutility.enderChest",
                "key.smartutility.moveHud"), mc.keyMappings.stream()
                .filter(key -> key.getCategory().equals(category)).map(KeyMapping::getName).toList());
        assertTrue(mc.gui.layers.ids().containsAll(List.of(SmartUtility.id("friend_hud"), SmartUtility.id("armor_durability_hud"))));
        // A press takes effect on the next client tick, so the screen is checked only after
        // mc.tick().
        SmartUtilityKeyMappings.OPEN_WIKI.press();
        mc.tick();
        assertInstanceOf(WikiScreen.class, mc.gui.screen());
        // Minecraft.getInstance() is shared by every test in the JVM, so the screen is cleared
        // before stopping.
        mc.gui.setScreen(null);
        game.stop();
    }

    @Test
    void serverStartLogsTheActiveFeaturesUnlessSwitchedOff() {
        GameHarness game = GameHarness.start();
        // restart stops and boots the server on the same world, so the start-up line is written
        // again and captured. The expected text ends in a newline, so an extra id after
        // auraEffects would fail.
        assertTrue(stderr(game::restart).contains("Active features: " + ENABLED_BY_DEFAULT + "\n"));
        // With every toggle in all three configs off, the line reads "none" rather than an empty
        // list.
        Stream.of(SmartUtilityServerConfig.toggles(), SmartUtilityCommonConfig.toggles(), SmartUtilityClientConfig.toggles())
                .forEach(toggles -> toggles.values().forEach(toggle -> toggle.set(false)));
        assertTrue(stderr(game::restart).contains("Active features: none"));
        // With this general switch off, the line is not written at all, whatever the feature
        // toggles say.
        GameHarness.config("general.logFeatureStatusOnStart", false);
        assertFalse(stderr(game::restart).contains("Active features"));
        game.stop();
    }

    @Test
    void configScreenFactoryOpensTheGenericScreenOverTheModsSpecs() {
        GameHarness game = GameHarness.start();
        // The mod provides an IConfigScreenFactory extension; null is passed as the parent screen.
        Screen screen = mod().getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod(), null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        Minecraft.getInstance().gui.setScreen(screen);
        // Widgets inside a scrollable pane are flattened in beside the top-level ones, so file
        // tabs and single "path = value" rows can both be matched by their text.
        List<String> lines = screen.children().stream().flatMap(w -> w instanceof ScrollableLayout.Container pane
                ? pane.children().stream() : Stream.of(w)).map(widget -> widget.getMessage().getString()).toList();
        assertTrue(lines.containsAll(List.of("smartutility-common.toml", "smartutility-server.toml",
                "smartutility-client.toml", "general.debug = false", "features.armorDurabilityHud = true")), lines::toString);
        Minecraft.getInstance().gui.setScreen(null);
        game.stop();
    }

    /**
     * Redirects System.err to an in-memory stream only while action runs. The finally restores the
     * saved stream even if the action throws. The autoflushing PrintStream means all that was
     * written is in out when it is read.
     */
    public static String stderr(Runnable action) {
        PrintStream saved = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(saved);
        }
        return out.toString();
    }
}
