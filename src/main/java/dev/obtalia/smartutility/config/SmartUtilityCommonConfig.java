/*
 * Builds the common config spec in one static block: a [general] section with the debug and
 * start-up logging flags, then a [features] section whose switches are also kept in an ordered map
 * by id. The feature getters and setEnabled find switches through that map and will not read or
 * write one until SPEC is loaded. When a config loads or reloads, both event handlers pass it to
 * refresh, which acts only on this spec and copies the debug flag into SmartUtilityLog.
 */
package dev.obtalia.smartutility.config;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * General settings shared by client and server, plus the switches for
 * features that are decided before a world is loaded.
 */
@EventBusSubscriber(modid = "smartutility")
public final class SmartUtilityCommonConfig {
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue DEBUG;
    private static final ModConfigSpec.BooleanValue LOG_FEATURE_STATUS_ON_START;

    /**
     * Keyed by feature id in definition order, so toggles() lists switches in the order they
     * appear in the file; defineToggle fills it during the static block below, so it must be
     * declared above that block.
     */
    private static final Map<String, ModConfigSpec.BooleanValue> FEATURE_TOGGLES = new LinkedHashMap<>();

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("General settings shared by client and server.")
                .translation("smartutility.config.general")
                .push("general");
        DEBUG = builder.comment(
                        "Enables verbose debug logging for every feature.",
                        "Debug output is written at INFO level and tagged with the feature that produced it.",
                        "Leave this off on production servers; some features log once per triggered action.")
                .translation("smartutility.config.general.debug")
                .define("debug", false);
        LOG_FEATURE_STATUS_ON_START = builder.comment(
                        "Logs a one-line summary of which features are enabled when the server starts.")
                .translation("smartutility.config.general.logFeatureStatusOnStart")
                .define("logFeatureStatusOnStart", true);
        // Returns to the top level; without it [features] would nest under [general].
        builder.pop();

        builder.comment(
                        "Switches for features that are decided before a world is loaded.",
                        "Everything else lives in the [features] block of smartutility-server.toml.")
                .translation("smartutility.config.features")
                .push("features");
        defineToggle(builder, "customEnchants", false,
                "Raises the maximum level of eight vanilla enchantments to ten, and adds two",
                "new ones: Timber (fells a whole tree) and Double XP (doubles a tool's own).",
                "Off by default: Sharpness X is twice the damage vanilla allows.",
                "Changing this needs a /reload or a restart, because it decides whether a",
                "datapack is loaded rather than what happens when you enchant.");
        builder.pop();

        SPEC = builder.build();
    }

    private SmartUtilityCommonConfig() {
    }

    private static void defineToggle(ModConfigSpec.Builder builder, String featureId,
                                     boolean defaultValue, String... comment) {
        ModConfigSpec.BooleanValue value = builder.comment(comment)
                .translation("smartutility.feature." + featureId + ".name")
                .define(featureId, defaultValue);
        FEATURE_TOGGLES.put(featureId, value);
    }

    public static boolean logFeatureStatusOnStart() {
        return LOG_FEATURE_STATUS_ON_START.get();
    }

    /**
     * Mirrors {@code SmartUtilityServerConfig#isEnabled}: an unknown id, or a
     * spec that is not loaded yet, reads as off.
     */
    public static boolean isEnabled(String featureId) {
        ModConfigSpec.BooleanValue value = FEATURE_TOGGLES.get(featureId);
        return value != null && SPEC.isLoaded() && value.get();
    }

    public static boolean isKnownFeature(String featureId) {
        // Answers from the map alone, so it works before the spec loads and tells an unknown id
        // apart from a switch that is merely off, which isEnabled cannot.
        return FEATURE_TOGGLES.containsKey(featureId);
    }

    public static Map<String, ModConfigSpec.BooleanValue> toggles() {
        // The view blocks adding or removing entries, but the BooleanValue objects it returns are
        // the live ones, so setting one changes the config.
        return Collections.unmodifiableMap(FEATURE_TOGGLES);
    }

    /**
     * Saves the new value; it takes effect only after a reload.
     */
    public static boolean setEnabled(String featureId, boolean enabled) {
        ModConfigSpec.BooleanValue value = FEATURE_TOGGLES.get(featureId);
        if (value == null || !SPEC.isLoaded()) {
            return false;
        }
        value.set(enabled);
        // Writes the file at once, so the choice survives a restart even though nothing changes
        // until the next reload.
        SPEC.save();
        SmartUtilityLog.info("Feature '{}' {} via command, pending a reload", featureId,
                enabled ? "enabled" : "disabled");
        return true;
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent.Loading event) {
        refresh(event.getConfig());
    }

    @SubscribeEvent
    static void onReload(ModConfigEvent.Reloading event) {
        refresh(event.getConfig());
    }

    private static void refresh(ModConfig config) {
        // Loading and Reloading fire per config, so this identity check ignores events for any
        // other spec, whose loading says nothing about DEBUG.
        if (config.getSpec() != SPEC) {
            return;
        }
        // Runs on first load and on each reload, so editing debug in the file takes effect without
        // a restart.
        SmartUtilityLog.setDebugEnabled(DEBUG.get());
    }
}
