package dev.obtalia.smartutility.feature.homes;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config for {@link HomesFeature}. The actual homes live in world saved data
 * ({@code HomesData}), so this only sets the limits.
 */
public final class HomesConfig {

    private static final int DEFAULT_MAX_HOMES = 5;

    /**
     * Maximum number of homes one player may keep. Stays null until
     * {@code define} has run.
     */
    private static ModConfigSpec.IntValue maxHomes;

    private HomesConfig() {
    }

    /** Defines the homes section's values. */
    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for player-set home points.")
                .translation("smartutility.feature.homes.name")
                .push("homes");

        maxHomes = builder
                .comment("How many named homes a player can have at once.",
                        "Setting an existing name again replaces it in place and does not count",
                        "against this limit; only a genuinely new name does.")
                .translation("smartutility.config.homes.maxHomes")
                .defineInRange("maxHomes", DEFAULT_MAX_HOMES, 1, 50);

        // Must match the push above, or later sections would be nested under "homes".
        builder.pop();
    }

    /** How many named homes a player can keep. Safe to call before the config loads (returns the default). */
    public static int maxHomes() {
        // Falls back to 5 both before define has run and before the config file loads, so early
        // callers never hit an unloaded value.
        return maxHomes == null || !SmartUtilityServerConfig.isLoaded() ? DEFAULT_MAX_HOMES : maxHomes.get();
    }
}
