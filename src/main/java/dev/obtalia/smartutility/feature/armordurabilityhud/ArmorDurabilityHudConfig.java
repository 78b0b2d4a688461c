/*
 * Declares the durability HUD's client config entries and reads them back with fallbacks. define
 * must run first, while the client config is built, to fill the static spec handles. Until it has,
 * and whenever the client config is not loaded, every getter returns the matching built-in default
 * instead of touching the spec. Drag code writes a new position through setPosition, which saves
 * at once, and can fetch the position defaults through the default accessors. Offsets are bounded
 * by MAX_OFFSET both in the spec and when written.
 */
package dev.obtalia.smartutility.feature.armordurabilityhud;

import dev.obtalia.smartutility.config.SmartUtilityClientConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Placement and presentation settings for the durability readout.
 *
 * <p>The HUD stores its position as an {@link HudAnchor} plus pixel offsets rather than an
 * absolute corner, so the overlay keeps its place when the window is resized or the GUI
 * scale changes.
 */
public final class ArmorDurabilityHudConfig {
    /**
     * These defaults feed both define and the getters' fallbacks, so a value read before loading
     * matches a fresh config file. valueStyle and the four boolean settings repeat their defaults
     * as literals in define and in their getters instead, so each of those must be changed in both
     * places together.
     */
    private static final HudAnchor DEFAULT_ANCHOR = HudAnchor.TOP_LEFT;
    private static final int DEFAULT_OFFSET_X = 8;
    private static final int DEFAULT_OFFSET_Y = 8;
    private static final double DEFAULT_SCALE = 1.0;
    private static final int DEFAULT_WARN_PERCENT = 25;
    private static final int DEFAULT_BACKGROUND_OPACITY = 55;

    /**
     * One bound serves the spec ranges of both offsets and the clamp in setPosition, so any
     * position written there passes the spec's range check; for example, an offset of 2500 is
     * stored as 2000.
     */
    private static final int MAX_OFFSET = 2000;

    /**
     * Each handle stays null until define runs, and every getter tests for that before reading.
     */
    private static ModConfigSpec.EnumValue<HudAnchor> anchor;
    private static ModConfigSpec.IntValue offsetX;
    private static ModConfigSpec.IntValue offsetY;
    private static ModConfigSpec.DoubleValue scale;
    private static ModConfigSpec.EnumValue<HudValueStyle> valueStyle;
    private static ModConfigSpec.BooleanValue showHeldItems;
    private static ModConfigSpec.BooleanValue showEmptySlots;
    private static ModConfigSpec.BooleanValue hideUndamaged;
    private static ModConfigSpec.IntValue warnPercent;
    private static ModConfigSpec.IntValue backgroundOpacity;
    private static ModConfigSpec.BooleanValue pulseOnLow;

    private ArmorDurabilityHudConfig() {
    }

    /**
     * Registers every entry inside an armorDurabilityHud section. The push at the start and the
     * pop at the end must stay paired, or later entries on the same builder land in the wrong
     * section. Each handle is kept in a static field that the getters and setPosition read.
     */
    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for the armour and tool durability readout.")
                .translation("smartutility.feature.armorDurabilityHud.name")
                .push("armorDurabilityHud");

        anchor = builder
                .comment("The screen corner or edge the HUD hangs from.",
                        "The offsets below are measured from that edge inwards, so the HUD keeps its",
                        "place when the window is resized or the GUI scale changes.",
                        "Easier to set by dragging: press H in game, or whatever you rebound it to.")
                .translation("smartutility.config.armorDurabilityHud.anchor")
                .defineEnum("anchor", DEFAULT_ANCHOR);

        offsetX = builder
                .comment("Distance from the anchored edge, in GUI pixels.")
                .translation("smartutility.config.armorDurabilityHud.offsetX")
                .defineInRange("offsetX", DEFAULT_OFFSET_X, -MAX_OFFSET, MAX_OFFSET);
        offsetY = builder
                .comment("Distance from the anchored edge, in GUI pixels.")
                .translation("smartutility.config.armorDurabilityHud.offsetY")
                .defineInRange("offsetY", DEFAULT_OFFSET_Y, -MAX_OFFSET, MAX_OFFSET);

        scale = builder
                .comment("Size of the HUD relative to the rest of the interface.",
                        "This multiplies the GUI scale rather than replacing it, so 1.0 matches the",
                        "size of vanilla's own HUD elements.")
                .translation("smartutility.config.armorDurabilityHud.scale")
                .defineInRange("scale", DEFAULT_SCALE, 0.5D, 2.0D);

        valueStyle = builder
                .comment("What the number next to each bar says.",
                        "PERCENT shows how much is left as a percentage, REMAINING the raw points",
                        "left, and NONE leaves the bar to speak for itself.")
                .translation("smartutility.config.armorDurabilityHud.valueStyle")
                .defineEnum("valueStyle", HudValueStyle.PERCENT);

        showHeldItems = builder
                .comment("Includes what is in your hands, not only what you are wearing.")
                .translation("smartutility.config.armorDurabilityHud.showHeldItems")
                .define("showHeldItems", true);

        showEmptySlots = builder
                .comment("Keeps a placeholder row for armour you are not wearing.",
                        "Off, the HUD only lists what you actually have, and shrinks as pieces break.")
                .translation("smartutility.config.armorDurabilityHud.showEmptySlots")
                .define("showEmptySlots", false);

        hideUndamaged = builder
                .comment("Lists only pieces that have taken damage.",
                        "Turns the HUD into something that appears when it has news, at the cost of",
                        "not being able to see at a glance that everything is still whole.")
                .translation("smartutility.config.armorDurabilityHud.hideUndamaged")
                .define("hideUndamaged", false);

        warnPercent = builder
                .comment("Below this share of durability a row is treated as a warning.",
                        "0 switches the warning off entirely.")
                .translation("smartutility.config.armorDurabilityHud.warnPercent")
                .defineInRange("warnPercent", DEFAULT_WARN_PERCENT, 0, 100);

        backgroundOpacity = builder
                .comment("How solid the panel behind the rows is. 0 draws no panel at all.")
                .translation("smartutility.config.armorDurabilityHud.backgroundOpacity")
                .defineInRange("backgroundOpacity", DEFAULT_BACKGROUND_OPACITY, 0, 100);

        pulseOnLow = builder
                .comment("Lets a warning row pulse, so a nearly broken piece catches the eye.")
                .translation("smartutility.config.armorDurabilityHud.pulseOnLow")
                .define("pulseOnLow", true);

        builder.pop();
    }

    /**
     * Falls back to the default anchor when define has not run or the client config is not loaded,
     * the same test that readInt and readBoolean apply.
     */
    public static HudAnchor anchor() {
        return anchor == null || !SmartUtilityClientConfig.isLoaded()
                ? DEFAULT_ANCHOR
                : anchor.get();
    }

    public static int offsetX() {
        return readInt(offsetX, DEFAULT_OFFSET_X);
    }

    public static int offsetY() {
        return readInt(offsetY, DEFAULT_OFFSET_Y);
    }

    /**
     * The spec keeps a double between 0.5 and 2.0, which is narrowed to float for callers; the
     * fallback 1.0 becomes 1.0f.
     */
    public static float scale() {
        return scale == null || !SmartUtilityClientConfig.isLoaded()
                ? (float) DEFAULT_SCALE
                : (float) scale.get().doubleValue();
    }

    /**
     * The PERCENT fallback must match the default given in define.
     */
    public static HudValueStyle valueStyle() {
        return valueStyle == null || !SmartUtilityClientConfig.isLoaded()
                ? HudValueStyle.PERCENT
                : valueStyle.get();
    }

    public static boolean showHeldItems() {
        return readBoolean(showHeldItems, true);
    }

    public static boolean showEmptySlots() {
        return readBoolean(showEmptySlots, false);
    }

    public static boolean hideUndamaged() {
        return readBoolean(hideUndamaged, false);
    }

    public static int warnPercent() {
        return readInt(warnPercent, DEFAULT_WARN_PERCENT);
    }

    public static int backgroundOpacity() {
        return readInt(backgroundOpacity, DEFAULT_BACKGROUND_OPACITY);
    }

    public static boolean pulseOnLow() {
        return readBoolean(pulseOnLow, true);
    }

    /**
     * Writes a new position back to the config, clamping the offsets, and saves it immediately.
     */
    public static void setPosition(HudAnchor newAnchor, int newOffsetX, int newOffsetY) {
        // Before loading there is nothing to write to, so the new position is dropped. Only anchor
        // is tested, and that covers the offsets too because define assigns all three together.
        if (anchor == null || !SmartUtilityClientConfig.isLoaded()) {
            return;
        }
        anchor.set(newAnchor);
        // Clamping mirrors the spec range, so set never receives a value the range would reject;
        // for example, -3000 becomes -2000.
        offsetX.set(Math.clamp(newOffsetX, -MAX_OFFSET, MAX_OFFSET));
        offsetY.set(Math.clamp(newOffsetY, -MAX_OFFSET, MAX_OFFSET));
        // Saves on every call, so a finished drag persists without waiting for any later save.
        SmartUtilityClientConfig.save();
    }

    /**
     * Only the position defaults are exposed, so callers can reset the HUD's placement.
     */
    public static HudAnchor defaultAnchor() {
        return DEFAULT_ANCHOR;
    }

    public static int defaultOffsetX() {
        return DEFAULT_OFFSET_X;
    }

    public static int defaultOffsetY() {
        return DEFAULT_OFFSET_Y;
    }

    /**
     * Returns the fallback when define has not run or the config is not loaded, and the spec value
     * otherwise.
     */
    private static int readInt(ModConfigSpec.IntValue value, int fallback) {
        return value == null || !SmartUtilityClientConfig.isLoaded() ? fallback : value.get();
    }

    /**
     * Uses the same test as readInt, for boolean entries.
     */
    private static boolean readBoolean(ModConfigSpec.BooleanValue value, boolean fallback) {
        return value == null || !SmartUtilityClientConfig.isLoaded() ? fallback : value.get();
    }
}
