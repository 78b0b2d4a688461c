/*
 * Declares the tree-felling settings on a NeoForge config builder and reads them back through
 * static getters that every caller shares. define must run on a builder before the getters can
 * return stored values. Until then the handles are null, and each getter returns a built-in
 * default. It also returns that default while the server config reports it is not loaded. Because
 * the handles are static, calling define again would overwrite them with the new builder's values.
 */
package dev.obtalia.smartutility.feature.treecapitator;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** {@code treeCapitator.*} settings for felling whole trees from one log. */
public final class TreeCapitatorConfig {

    /**
     * Serves as both the range default in define and the getter fallback, so the two cannot drift
     * apart. It must stay inside the 1 to 512 range.
     */
    private static final int DEFAULT_MAX_BLOCKS = 128;

    private static ModConfigSpec.IntValue maxBlocks;
    private static ModConfigSpec.BooleanValue requireCorrectTool;
    private static ModConfigSpec.BooleanValue requireLeaves;
    private static ModConfigSpec.BooleanValue sneakToBypass;

    private TreeCapitatorConfig() {}

    /** Registers the server-config values under {@code treeCapitator}. */
    public static void define(ModConfigSpec.Builder builder) {
        // push opens the treeCapitator section, so every value defined before the matching pop is
        // stored under it, for example treeCapitator.maxBlocks.
        builder.comment("Settings for felling a whole tree from one log.")
                .translation("smartutility.feature.treeCapitator.name")
                .push("treeCapitator");

        // The range starts at 1 because the origin log counts toward the limit. At 1, the break
        // handler is left with no budget and fells nothing extra.
        maxBlocks = builder
                .comment("Most logs one break may fell, the first log included.",
                        "The whole tree comes down in the tick the first log is broken, so this is",
                        "both a balance setting and the guard against a giant jungle tree costing",
                        "a pause. Logs beyond the limit are left standing.")
                .translation("smartutility.config.treeCapitator.maxBlocks")
                .defineInRange("maxBlocks", DEFAULT_MAX_BLOCKS, 1, 512);

        requireCorrectTool = builder
                .comment("Only fells the tree when the held tool could harvest the log anyway,",
                        "which in practice means an axe. Off lets a bare hand fell a giant tree.")
                .translation("smartutility.config.treeCapitator.requireCorrectTool")
                .define("requireCorrectTool", true);

        requireLeaves = builder
                .comment("Only fells something that still has natural leaves growing on it.",
                        "This is what tells a tree from a log cabin: a build made of logs has no",
                        "leaves on it, and leaves a player placed are persistent and do not count.",
                        "Turning this off means any stack of logs is felled as one.")
                .translation("smartutility.config.treeCapitator.requireLeaves")
                .define("requireLeaves", true);

        sneakToBypass = builder
                .comment("Lets a sneaking player break a single log the ordinary way.",
                        "Throughout this mod sneaking means 'do the plain vanilla thing', so it",
                        "switches felling off for one break rather than switching it on.")
                .translation("smartutility.config.treeCapitator.sneakToBypass")
                .define("sneakToBypass", true);

        // Closes the section; without it, anything defined later on the same builder would nest
        // under treeCapitator.
        builder.pop();
    }

    public static int maxBlocks() {
        // Returns 128 when define has not run or the config is not loaded, so an early caller gets
        // a usable limit instead of dereferencing a null handle.
        return maxBlocks == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_MAX_BLOCKS
                : maxBlocks.get();
    }

    public static boolean requireCorrectTool() {
        return read(requireCorrectTool, true);
    }

    public static boolean requireLeaves() {
        return read(requireLeaves, true);
    }

    public static boolean sneakToBypass() {
        return read(sneakToBypass, true);
    }

    /**
     * Shared fallback rule for the boolean settings: a null handle or an unloaded config yields
     * the fallback, and otherwise the stored value is returned. Every caller passes true, matching
     * the defaults given in define.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        return value == null || !SmartUtilityServerConfig.isLoaded() ? fallback : value.get();
    }
}
