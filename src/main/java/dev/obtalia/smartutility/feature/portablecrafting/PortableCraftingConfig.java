package dev.obtalia.smartutility.feature.portablecrafting;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Setting registry for {@link PortableCraftingFeature}. Both rows here are server-authoritative.
 */
public final class PortableCraftingConfig {
    /**
     * One second at 20 ticks. It is both the spec default and what cooldownTicks() returns before
     * load, so the value is the same whether or not the config is readable.
     */
    private static final int DEFAULT_COOLDOWN_TICKS = 20;

    private static ModConfigSpec.BooleanValue requireCraftingTable;
    private static ModConfigSpec.IntValue cooldownTicks;

    private PortableCraftingConfig() {
    }

    /**
     * Adds this feature's server-side config rows into {@code builder}.
     */
    public static void define(ModConfigSpec.Builder builder) {
        builder
            .comment("Settings for opening a crafting grid without a crafting table.")
            .translation("smartutility.feature.portableCrafting.name")
            .push("portableCrafting");

        requireCraftingTable = builder
            .comment(
                "Requires a crafting table somewhere in the player's inventory.",
                "The table is only carried, never used up, so this turns the feature into",
                "'craft from your pocket' rather than 'never need a table again'."
            )
            .translation("smartutility.config.portableCrafting.requireCraftingTable")
            .define("requireCraftingTable", false);

        // The range caps the wait at 1200 ticks, which is 60 seconds. 0 is allowed and disables
        // the rate limit.
        cooldownTicks = builder
            .comment(
                "Ticks a player has to wait between two grids, 20 ticks being a second.",
                "This is the guard against a modified client asking for a menu every tick,",
                "so 0 switches that guard off rather than making anything more convenient."
            )
            .translation("smartutility.config.portableCrafting.cooldownTicks")
            .defineInRange("cooldownTicks", DEFAULT_COOLDOWN_TICKS, 0, 1200);

        builder.pop();
    }

    /**
     * @return Whether a crafting table must be carried; always {@code false} before config load.
     */
    public static boolean requireCraftingTable() {
        // The field is null until define() has run. isLoaded() keeps get() from being called
        // before the server config is readable. Either case yields false, so no table is demanded
        // early.
        return requireCraftingTable != null && SmartUtilityServerConfig.isLoaded()
            ? requireCraftingTable.get() : false;
    }

    /**
     * @return Ticks a player must wait between two grids; falls back to the shipped default.
     */
    public static int cooldownTicks() {
        return cooldownTicks != null && SmartUtilityServerConfig.isLoaded()
            ? cooldownTicks.get() : DEFAULT_COOLDOWN_TICKS;
    }
}
