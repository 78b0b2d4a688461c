/*
 * Defines two integer options in the "fastLeafDecay" section and exposes them to LeafDecaySearch
 * through getters. radius caps how many steps the leaf walk goes out from the broken log, and
 * maxBlocks caps how many leaves it collects. Each getter returns its constant until define has
 * run and the config is loaded. The same constants serve as the spec defaults, so the values
 * before and after loading match.
 */
package dev.obtalia.smartutility.feature.fastleafdecay;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Typed access to the fast leaf decay options defined under {@code fastLeafDecay}.
 *
 * <p>Each getter falls back to its default while the server config is not loaded yet.</p>
 */
public final class FastLeafDecayConfig {
    /**
     * Used both as the spec default in define and as the fallback in the getter, so there is one
     * source for each default.
     */
    private static final int DEFAULT_RADIUS = 6;
    private static final int DEFAULT_MAX_BLOCKS = 1024;

    private static ModConfigSpec.IntValue radius;
    private static ModConfigSpec.IntValue maxBlocks;

    private FastLeafDecayConfig() {
    }

    /** Defines the feature's options under its own subtree of the server spec. */
    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for fast leaf decay.")
                .translation("smartutility.feature.fastLeafDecay.name")
                .push("fastLeafDecay");
        // Accepted range is 1 to 6; with radius 1, only leaves directly touching the broken log
        // are searched.
        radius = builder
                .comment("How far to search for orphaned leaves, counted in steps through leaves",
                        "rather than in blocks through the air.",
                        "6 is the useful maximum: vanilla orphans a leaf at 7 steps from a support,",
                        "so a leaf further than 6 steps from this log was never held up by it.",
                        "Lower values leave the outermost leaves to vanilla's own slow decay.")
                .translation("smartutility.config.fastLeafDecay.radius")
                .defineInRange("radius", DEFAULT_RADIUS, 1, 6);
        // Accepted range is 1 to 8192; the walk stops as soon as this many leaves have been
        // collected.
        maxBlocks = builder
                .comment("Upper limit on how many leaves one felled log may decay at once.",
                        "The whole search runs in the tick the log is broken, so this is the",
                        "guard against a single break on a giant jungle tree costing a visible",
                        "pause. Anything above the limit is left to vanilla's slow decay.")
                .translation("smartutility.config.fastLeafDecay.maxBlocks")
                .defineInRange("maxBlocks", DEFAULT_MAX_BLOCKS, 1, 8192);
        builder.pop();
    }

    /**
     * Before the config loads, this returns 6, the same as the spec default.
     */
    public static int radius() {
        if (radius == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_RADIUS;
        }
        return radius.get();
    }

    public static int maxBlocks() {
        if (maxBlocks == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_MAX_BLOCKS;
        }
        return maxBlocks.get();
    }
}
