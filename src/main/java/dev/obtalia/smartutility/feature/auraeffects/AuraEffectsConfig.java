/*
 * Declares the aura feature's server config entries and reads them back, falling back to the
 * built-in defaults until the entries exist and the server config has loaded.
 */
package dev.obtalia.smartutility.feature.auraeffects;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AuraEffectsConfig {
    private static final int DEFAULT_INTERVAL_SECONDS = 1;
    private static final int DEFAULT_PARTICLE_COUNT = 6;

    /**
     * Both stay null until define runs, which is why each getter checks for null before reading.
     */
    private static ModConfigSpec.IntValue intervalSeconds;
    private static ModConfigSpec.IntValue particleCount;

    private AuraEffectsConfig() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for the cosmetic particle aura players can pick for themselves.")
                .translation("smartutility.feature.auraEffects.name")
                .push("auraEffects");
        intervalSeconds = builder.comment("How often, in seconds, an active aura spawns its particles.")
                .translation("smartutility.config.auraEffects.intervalSeconds")
                .defineInRange("intervalSeconds", DEFAULT_INTERVAL_SECONDS, 1, 10);
        particleCount = builder.comment("How many particles spawn per pulse.")
                .translation("smartutility.config.auraEffects.particleCount")
                .defineInRange("particleCount", DEFAULT_PARTICLE_COUNT, 1, 20);
        builder.pop();
    }

    /**
     * Converts the configured seconds to server ticks at 20 per second; with the 1 to 10 range
     * this gives 20 to 200, e.g. 3 seconds yields 60 ticks.
     */
    public static int intervalTicks() {
        int seconds = intervalSeconds != null && SmartUtilityServerConfig.isLoaded()
                ? intervalSeconds.get() : DEFAULT_INTERVAL_SECONDS;
        return seconds * 20;
    }

    public static int particleCount() {
        return particleCount != null && SmartUtilityServerConfig.isLoaded()
                ? particleCount.get() : DEFAULT_PARTICLE_COUNT;
    }
}
