/*
 * Declares the auto-replant server config toggles and exposes each one as a boolean getter read at
 * harvest time by the drop handler and crop matcher.
 */
package dev.obtalia.smartutility.feature.autoreplant;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AutoReplantConfig {
    /**
     * All five stay null until define runs under the autoReplant section.
     */
    private static ModConfigSpec.BooleanValue requirePlayer;
    private static ModConfigSpec.BooleanValue consumeSeed;
    private static ModConfigSpec.BooleanValue sneakToBypass;
    private static ModConfigSpec.BooleanValue replantNetherWart;
    private static ModConfigSpec.BooleanValue replantCocoa;

    private AutoReplantConfig() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for replanting harvested crops.")
                .translation("smartutility.feature.autoReplant.name")
                .push("autoReplant");
        requirePlayer = builder.comment("Only replants when a real player broke the crop.",
                        "Off also replants for pistons, explosions, villagers and the fake players",
                        "other mods harvest with, which is what makes automatic farms replant.")
                .translation("smartutility.config.autoReplant.requirePlayer")
                .define("requirePlayer", true);
        // When on, the drop handler removes one matching seed item, shrinking that stack by one or
        // removing the entity when it held the last item; e.g. a wheat harvest dropping 3 seeds
        // leaves 2.
        consumeSeed = builder.comment("Takes one seed out of the harvest and plants it, so the yield per harvest",
                        "stays what it is in vanilla.",
                        "Off keeps the whole harvest and replants for free.",
                        "While on, a harvest that drops no seed at all is not replanted.")
                .translation("smartutility.config.autoReplant.consumeSeed")
                .define("consumeSeed", true);
        sneakToBypass = builder.comment("Lets a sneaking player break a crop without it growing back,",
                        "which is how a field is cleared or moved while the feature is on.")
                .translation("smartutility.config.autoReplant.sneakToBypass")
                .define("sneakToBypass", true);
        // Nether wart counts as grown at age 3 or more; the replant keeps the rest of the broken
        // state with age reset to 0.
        replantNetherWart = builder.comment("Includes nether wart, which grows on soul sand rather than farmland.")
                .translation("smartutility.config.autoReplant.replantNetherWart")
                .define("replantNetherWart", true);
        // Cocoa counts as grown at age 2 or more and is replanted at age 0 with its facing kept
        // from the broken state; the seed taken is always cocoa beans.
        replantCocoa = builder.comment("Includes cocoa pods. The replanted pod keeps the jungle log it grew on.")
                .translation("smartutility.config.autoReplant.replantCocoa")
                .define("replantCocoa", true);
        builder.pop();
    }

    public static boolean requirePlayer() {
        return read(requirePlayer, true);
    }

    public static boolean consumeSeed() {
        return read(consumeSeed, true);
    }

    public static boolean sneakToBypass() {
        return read(sneakToBypass, true);
    }

    public static boolean replantNetherWart() {
        return read(replantNetherWart, true);
    }

    public static boolean replantCocoa() {
        return read(replantCocoa, true);
    }

    /**
     * Returns the fallback when the entry was never defined or the server config has not loaded;
     * every caller passes true, matching each entry's declared default, so behaviour before
     * loading equals the default settings.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        return value != null && SmartUtilityServerConfig.isLoaded() ? value.get() : fallback;
    }
}
