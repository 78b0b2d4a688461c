package dev.obtalia.smartutility.feature.portableenderchest;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Setting registry for {@link PortableEnderChestFeature}. Every row here is server-authoritative.
 */
public final class PortableEnderChestConfig {
    /**
     * One second at 20 ticks. It is shared by the spec default and the pre-load fallback of
     * cooldownTicks().
     */
    private static final int DEFAULT_COOLDOWN_TICKS = 20;

    private static ModConfigSpec.BooleanValue requireEnderChest;
    private static ModConfigSpec.BooleanValue playSound;
    private static ModConfigSpec.IntValue cooldownTicks;

    private PortableEnderChestConfig() {
    }

    /**
     * Adds this feature's server-side config rows into {@code builder}.
     */
    public static void define(ModConfigSpec.Builder builder) {
        builder
            .comment("Settings for opening the ender chest without placing one.")
            .translation("smartutility.feature.portableEnderChest.name")
            .push("portableEnderChest");

        requireEnderChest = builder
            .comment(
                "Requires an ender chest somewhere in the player's inventory.",
                "The chest is only carried, never placed or used up. This is what keeps the",
                "27 slots behind the eye of ender they normally cost, rather than handing",
                "every player remote storage from their first minute."
            )
            .translation("smartutility.config.portableEnderChest.requireEnderChest")
            .define("requireEnderChest", false);

        playSound = builder
            .comment("Plays the ender chest's own opening sound where the player stands.")
            .translation("smartutility.config.portableEnderChest.playSound")
            .define("playSound", true);

        // The range caps the wait at 1200 ticks, which is 60 seconds. 0 turns the rate limit off.
        cooldownTicks = builder
            .comment(
                "Ticks a player has to wait between two openings, 20 ticks being a second.",
                "This is the guard against a modified client asking for a menu every tick,",
                "so 0 switches that guard off rather than making anything more convenient."
            )
            .translation("smartutility.config.portableEnderChest.cooldownTicks")
            .defineInRange("cooldownTicks", DEFAULT_COOLDOWN_TICKS, 0, 1200);

        builder.pop();
    }

    /**
     * @return Whether an ender chest must be carried; always {@code false} before config load.
     */
    public static boolean requireEnderChest() {
        // Before load this is false, so no chest is required until the real value is known.
        return read(requireEnderChest, false);
    }

    /**
     * @return Whether opening plays the ender chest sound; always {@code true} before config load.
     */
    public static boolean playSound() {
        // The fallback matches the spec default of true, so the behaviour is the same before and
        // after load unless the row is changed.
        return read(playSound, true);
    }

    /**
     * @return Ticks a player must wait between two openings; falls back to the shipped default.
     */
    public static int cooldownTicks() {
        // read() only accepts a BooleanValue, so the int row repeats the same null and load guard
        // inline.
        return cooldownTicks != null && SmartUtilityServerConfig.isLoaded()
            ? cooldownTicks.get() : DEFAULT_COOLDOWN_TICKS;
    }

    /**
     * @param value    The value to read, or {@code null} before {@link #define} has run.
     * @param fallback Returned until the server config is readable.
     * @return       The loaded value, or {@code fallback}.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        // Both conditions are needed: the field is null before define() has run, and get() must
        // not run before the server config is readable.
        return value != null && SmartUtilityServerConfig.isLoaded() ? value.get() : fallback;
    }
}
