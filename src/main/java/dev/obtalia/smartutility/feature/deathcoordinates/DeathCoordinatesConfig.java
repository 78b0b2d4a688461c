/*
 * Declares four boolean server options inside a "deathCoordinates" section of the server spec and
 * exposes them through static getters. define must run on the server spec builder before any
 * getter can return a configured value. Until then, the fields stay null and read returns the
 * fallback that each getter passes in. Each getter's fallback equals the default given in define,
 * so the feature behaves the same before and after loading until an admin changes a value.
 */
package dev.obtalia.smartutility.feature.deathcoordinates;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Typed access to the death coordinates options defined under {@code deathCoordinates}.
 *
 * <p>Each getter falls back to its default while the server config is not loaded yet.</p>
 */
public final class DeathCoordinatesConfig {
    /**
     * Each field is null until define has run, and is then assigned the handle that the builder
     * returns for that key.
     */
    private static ModConfigSpec.BooleanValue showDimension;
    private static ModConfigSpec.BooleanValue showDeathCause;
    private static ModConfigSpec.BooleanValue clickToCopy;
    private static ModConfigSpec.BooleanValue logToConsole;

    private DeathCoordinatesConfig() {
    }

    /** Defines the feature's options under its own subtree of the server spec. */
    public static void define(ModConfigSpec.Builder builder) {
        // push nests every key defined below under "deathCoordinates"; the pop that follows must
        // match it, or options defined after this method would end up inside this section.
        builder.comment("Settings for the death coordinates message.")
                .translation("smartutility.feature.deathCoordinates.name")
                .push("deathCoordinates");
        showDimension = builder
                .comment("Adds the dimension the player died in to the message.")
                .translation("smartutility.config.deathCoordinates.showDimension")
                .define("showDimension", true);
        showDeathCause = builder
                .comment("Adds the vanilla death message as the cause line.",
                        "Redundant while the showDeathMessages gamerule is on, useful when it is off.")
                .translation("smartutility.config.deathCoordinates.showDeathCause")
                .define("showDeathCause", true);
        clickToCopy = builder
                .comment("Makes the coordinates clickable to copy them to the clipboard.",
                        "Copied as 'x y z', so they can be pasted straight into /tp.",
                        "Uses vanilla's copy_to_clipboard click event, so it also works",
                        "for players who do not have the mod on their client.")
                .translation("smartutility.config.deathCoordinates.clickToCopy")
                .define("clickToCopy", true);
        // The only option that defaults to false; the fallback in logToConsole() repeats that
        // false so the two cannot disagree.
        logToConsole = builder
                .comment("Writes every death position to the server log.",
                        "Independent of the general debug option, which logs far more.")
                .translation("smartutility.config.deathCoordinates.logToConsole")
                .define("logToConsole", false);
        builder.pop();
    }

    public static boolean showDimension() {
        return read(showDimension, true);
    }

    public static boolean showDeathCause() {
        return read(showDeathCause, true);
    }

    public static boolean clickToCopy() {
        return read(clickToCopy, true);
    }

    public static boolean logToConsole() {
        return read(logToConsole, false);
    }

    /**
     * The null check covers define never having been called, and the isLoaded check covers a spec
     * that exists but has no loaded values yet. Only when both pass is value.get() consulted, so
     * callers must pass the same fallback as the default in define.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        if (value == null || !SmartUtilityServerConfig.isLoaded()) {
            return fallback;
        }
        return value.get();
    }
}
