/*
 * Declares the vein-miner settings on a NeoForge config builder and reads them back through static
 * getters shared by all callers. define fills the three handles. Before that, or while the server
 * config reports it is not loaded, each getter returns its built-in default and never touches a
 * handle. Unlike the tree-felling settings, there is no leaves option, and the block default is
 * smaller.
 */
package dev.obtalia.smartutility.feature.veinminer;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-authoritative configuration for the vein-miner feature.
 *
 * <p>Every read falls back to the default while the values are unbound or the server config has
 * not been loaded yet.
 */
public final class VeinMinerConfig {

    /**
     * Serves as both the range default and the getter fallback; 64 means the first ore plus up to
     * 63 more.
     */
    private static final int DEFAULT_MAX_BLOCKS = 64;

    private static ModConfigSpec.IntValue maxBlocks;
    private static ModConfigSpec.BooleanValue requireCorrectTool;
    private static ModConfigSpec.BooleanValue sneakToBypass;

    private VeinMinerConfig() {
    }

    /** Registers the server-config values under the {@code veinMiner} section. */
    public static void define(ModConfigSpec.Builder builder) {
        // Opens the veinMiner section, so keys are stored as veinMiner.maxBlocks and so on until
        // pop.
        builder.comment("Settings for mining a whole ore vein at once.")
                .translation("smartutility.feature.veinMiner.name")
                .push("veinMiner");

        // Held between 1 and 512. At 1, the break handler's remaining budget is zero, so only the
        // broken ore is mined.
        maxBlocks = builder
                .comment("Most blocks one break may mine, the first block included.",
                        "The whole vein is mined in the tick the first block is broken, so this is",
                        "both a balance setting and the guard against one break costing a pause.",
                        "Blocks beyond the limit are simply left standing.")
                .translation("smartutility.config.veinMiner.maxBlocks")
                .defineInRange("maxBlocks", DEFAULT_MAX_BLOCKS, 1, 512);

        requireCorrectTool = builder
                .comment("Only mines the vein when the held tool could harvest the ore anyway.",
                        "Off lets a wooden pickaxe clear a diamond vein it cannot collect,",
                        "which destroys the ore for nothing.")
                .translation("smartutility.config.veinMiner.requireCorrectTool")
                .define("requireCorrectTool", true);

        sneakToBypass = builder
                .comment("Lets a sneaking player break a single block the ordinary way.",
                        "Throughout this mod sneaking means 'do the plain vanilla thing', so it",
                        "switches the vein miner off for one break rather than switching it on.")
                .translation("smartutility.config.veinMiner.sneakToBypass")
                .define("sneakToBypass", true);

        // Closes the veinMiner section so that later definitions on the builder do not nest under
        // it.
        builder.pop();
    }

    public static int maxBlocks() {
        // Returns 64 if define has not yet run or the server config is unloaded, avoiding a null
        // handle.
        return maxBlocks == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_MAX_BLOCKS
                : maxBlocks.get();
    }

    public static boolean requireCorrectTool() {
        return read(requireCorrectTool, true);
    }

    public static boolean sneakToBypass() {
        return read(sneakToBypass, true);
    }

    /**
     * A null handle or an unloaded config returns the fallback, and otherwise the configured value
     * is returned. Both callers pass true, matching their defaults.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        return value == null || !SmartUtilityServerConfig.isLoaded() ? fallback : value.get();
    }
}
