/*
 * Builds the client config spec once, in a static block: a [features] section of on/off switches,
 * each also kept in an ordered map by id, followed by the armour durability HUD's own settings.
 * isEnabled and save check SPEC.isLoaded() first, so before the config file is read a switch reads
 * as off and saving does nothing.
 */
package dev.obtalia.smartutility.config;

import dev.obtalia.smartutility.feature.armordurabilityhud.ArmorDurabilityHudConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Settings for features the client draws. A server cannot change them and
 * never sees them.
 */
public final class SmartUtilityClientConfig {
    public static final ModConfigSpec SPEC;

    /**
     * Must stay declared above the static block: static initialisers run in source order, and
     * defineToggle writes into this map while that block runs.
     */
    private static final Map<String, ModConfigSpec.BooleanValue> FEATURE_TOGGLES = new LinkedHashMap<>();

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Master switches for every feature the client draws.",
                "These are yours alone: a server cannot change them and never sees them,",
                "which is why /smartutility feature enable refuses to touch them.")
                .translation("smartutility.config.features")
                .push("features");
        defineToggle(builder, "armorDurabilityHud", true,
                "Shows what your armour and tools have left, on the HUD.");
        // Leaves [features] before the HUD settings are added, so they are not nested inside it.
        builder.pop();

        ArmorDurabilityHudConfig.define(builder);

        SPEC = builder.build();
    }

    private SmartUtilityClientConfig() {
    }

    private static void defineToggle(ModConfigSpec.Builder builder, String featureId,
                                     boolean defaultValue, String... comment) {
        ModConfigSpec.BooleanValue value = builder.comment(comment)
                .translation("smartutility.feature." + featureId + ".name")
                .define(featureId, defaultValue);
        FEATURE_TOGGLES.put(featureId, value);
    }

    public static boolean isEnabled(String featureId) {
        ModConfigSpec.BooleanValue value = FEATURE_TOGGLES.get(featureId);
        return value != null && SPEC.isLoaded() && value.get();
    }

    public static boolean isLoaded() {
        return SPEC.isLoaded();
    }

    public static Map<String, ModConfigSpec.BooleanValue> toggles() {
        return Collections.unmodifiableMap(FEATURE_TOGGLES);
    }

    public static void save() {
        if (SPEC.isLoaded()) {
            SPEC.save();
        }
    }
}
