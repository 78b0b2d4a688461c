/*
 * Builds the server config spec in one static block: a [features] section of on/off switches, each
 * recorded in an ordered map by id, then each feature's own settings added by its config class.
 * Callers gate a feature with isEnabled, list switches with toggles, check ids with
 * isKnownFeature, and change one with setEnabled, which writes the file. Reading or writing a
 * switch requires the spec to be loaded; before that isEnabled reports false and setEnabled
 * refuses.
 */
package dev.obtalia.smartutility.config;

import dev.obtalia.smartutility.feature.auraeffects.AuraEffectsConfig;
import dev.obtalia.smartutility.feature.autoreplant.AutoReplantConfig;
import dev.obtalia.smartutility.feature.back.BackConfig;
import dev.obtalia.smartutility.feature.betterfishing.BetterFishingConfig;
import dev.obtalia.smartutility.feature.cobblestonegenerator.CobblestoneGeneratorConfig;
import dev.obtalia.smartutility.feature.deathcoordinates.DeathCoordinatesConfig;
import dev.obtalia.smartutility.feature.fastleafdecay.FastLeafDecayConfig;
import dev.obtalia.smartutility.feature.friends.FriendsConfig;
import dev.obtalia.smartutility.feature.homes.HomesConfig;
import dev.obtalia.smartutility.feature.keepxp.KeepXpConfig;
import dev.obtalia.smartutility.feature.mobheads.MobHeadsConfig;
import dev.obtalia.smartutility.feature.portablecrafting.PortableCraftingConfig;
import dev.obtalia.smartutility.feature.portableenderchest.PortableEnderChestConfig;
import dev.obtalia.smartutility.feature.sharedbackpack.SharedBackpackConfig;
import dev.obtalia.smartutility.feature.sharedstatistics.SharedStatisticsConfig;
import dev.obtalia.smartutility.feature.treecapitator.TreeCapitatorConfig;
import dev.obtalia.smartutility.feature.veinminer.VeinMinerConfig;
import dev.obtalia.smartutility.feature.xpmultiplier.XpMultiplierConfig;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Settings decided by the server: which gameplay features are enabled, and
 * the per-feature tuning values.
 */
public final class SmartUtilityServerConfig {
    public static final ModConfigSpec SPEC;

    /**
     * Insertion order is kept, so toggles() iterates from deathCoordinates to back exactly as the
     * switches appear in the file; it is declared above the static block because defineToggle
     * fills it while that block runs, and static initialisers run in source order.
     */
    private static final Map<String, ModConfigSpec.BooleanValue> FEATURE_TOGGLES = new LinkedHashMap<>();

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Master switches for every gameplay feature.",
                        "Disabling a feature here stops it from acting; it does not need a server restart.",
                        "Per-feature settings live in their own section further down this file.")
                .translation("smartutility.config.features")
                .push("features");
        // Every switch goes through defineToggle so it lands both in the spec and in
        // FEATURE_TOGGLES; a switch defined with builder.define directly would exist in the file,
        // but isEnabled, setEnabled and toggles would never see it.
        defineToggle(builder, "deathCoordinates", true, "Sends players the coordinates of their death.");
        defineToggle(builder, "cobblestoneGenerator", true, "Gives lava/water generators a chance to produce ores.");
        defineToggle(builder, "autoReplant", true, "Replants mature crops when they are harvested.");
        // The false defaults here and below leave a feature off in a freshly written config until
        // someone changes it.
        defineToggle(builder, "keepInventory", false,
                "Keeps a player's items through death, without the keepInventory gamerule.",
                "Off by default: it removes the usual penalty for dying.");
        defineToggle(builder, "keepXp", false, "Keeps a configurable share of a player's experience on death.");
        defineToggle(builder, "xpMultiplier", true, "Multiplies experience depending on where it came from.");
        defineToggle(builder, "mobHeads", true, "Gives mobs a chance to drop their head.");
        defineToggle(builder, "fastLeafDecay", true, "Makes leaves decay quickly after their tree is cut down.");
        defineToggle(builder, "veinMiner", true, "Mines a connected ore vein in one go.");
        defineToggle(builder, "treeCapitator", true, "Fells a whole tree when its trunk is broken.");
        defineToggle(builder, "portableCrafting", true, "Lets players open a crafting grid without a crafting table.");
        defineToggle(builder, "portableEnderChest", false,
                "Lets players open their ender chest without placing one.",
                "Off by default: it hands every player storage that follows them everywhere.");
        defineToggle(builder, "sharedStatistics", true,
                "Totals a chosen set of statistics across everyone on the server.");
        defineToggle(builder, "homes", false,
                "Lets players set and teleport to their own named home points.",
                "Off by default: free travel, including across dimensions, changes a server's",
                "logistics more than it saves clicks.");
        defineToggle(builder, "friends", false,
                "Lets players befriend each other with /friend and shows a HUD with a bearing to",
                "every online friend.",
                "Off by default: showing a player's live position to others, even only to friends,",
                "is a bigger change to a server's social dynamics than any feature defaulting off before it.");
        defineToggle(builder, "sharedBackpack", false,
                "Lets players create /backpack groups that share one remotely-openable storage",
                "container between everyone who was invited and accepted.",
                "Off by default: shared storage between players changes a server's economy and item",
                "flow more than any feature defaulting off before it.");
        defineToggle(builder, "coordinateConverter", true,
                "Lets players convert their current position with /nether and /overworld.");
        defineToggle(builder, "betterFishing", true,
                "Raises Lure and Luck of the Sea's maximum level, and adds Angler, a new",
                "enchantment with a chance to land a bonus fish.");
        defineToggle(builder, "auraEffects", true,
                "Lets players pick a cosmetic particle aura for themselves with /aura.",
                "Purely visual, no gameplay effect.");
        defineToggle(builder, "back", false,
                "Lets players return with /back to where they last died or stood before their last",
                "command teleport.",
                "Off by default, like Homes: it is free travel, and returning to a death spot",
                "removes most of what dying costs.");
        // Closes [features] before the per-feature settings are added, so they sit at the top
        // level rather than inside it.
        builder.pop();

        // The order of these calls is the order their sections are defined in the spec.
        DeathCoordinatesConfig.define(builder);
        CobblestoneGeneratorConfig.define(builder);
        AutoReplantConfig.define(builder);
        KeepXpConfig.define(builder);
        XpMultiplierConfig.define(builder);
        MobHeadsConfig.define(builder);
        FastLeafDecayConfig.define(builder);
        VeinMinerConfig.define(builder);
        TreeCapitatorConfig.define(builder);
        PortableCraftingConfig.define(builder);
        PortableEnderChestConfig.define(builder);
        SharedStatisticsConfig.define(builder);
        HomesConfig.define(builder);
        FriendsConfig.define(builder);
        SharedBackpackConfig.define(builder);
        BetterFishingConfig.define(builder);
        AuraEffectsConfig.define(builder);
        BackConfig.define(builder);

        // Built last, after every define call; the spec holds what the builder had at this point.
        SPEC = builder.build();
    }

    private SmartUtilityServerConfig() {
    }

    private static void defineToggle(ModConfigSpec.Builder builder, String featureId,
                                     boolean defaultValue, String... comment) {
        // The translation key is derived from the id, e.g. keepXp gives
        // smartutility.feature.keepXp.name.
        ModConfigSpec.BooleanValue value = builder.comment(comment)
                .translation("smartutility.feature." + featureId + ".name")
                .define(featureId, defaultValue);
        FEATURE_TOGGLES.put(featureId, value);
    }

    public static boolean isEnabled(String featureId) {
        ModConfigSpec.BooleanValue value = FEATURE_TOGGLES.get(featureId);
        // Short-circuits in order: an unknown id returns false without touching the spec, and
        // value.get() is reached only once SPEC is loaded. Example: isEnabled("homes") before load
        // is false, and after load it is whatever the file says, false by default.
        return value != null && SPEC.isLoaded() && value.get();
    }

    public static boolean isLoaded() {
        // Lets callers tell "not loaded" apart from "switched off", both of which make isEnabled
        // false.
        return SPEC.isLoaded();
    }

    public static boolean isKnownFeature(String featureId) {
        // Needs only the map, so it answers correctly before the spec loads; keys are
        // case-sensitive, so "KeepXp" is unknown while "keepXp" is known.
        return FEATURE_TOGGLES.containsKey(featureId);
    }

    public static Map<String, ModConfigSpec.BooleanValue> toggles() {
        // Read-only view over the live map; the BooleanValue entries are the same objects, so
        // calling set on one bypasses the checks and logging in setEnabled.
        return Collections.unmodifiableMap(FEATURE_TOGGLES);
    }

    /**
     * Sets and saves a feature's switch.
     *
     * Returns false, without saving, if the feature is unknown or the config
     * has not been loaded yet.
     */
    public static boolean setEnabled(String featureId, boolean enabled) {
        ModConfigSpec.BooleanValue value = FEATURE_TOGGLES.get(featureId);
        if (value == null || !SPEC.isLoaded()) {
            return false;
        }
        // isEnabled reads value.get() on every call instead of caching it, so the next check sees
        // the change without a restart.
        value.set(enabled);
        // Writes the change to the config file so it persists across restarts.
        SPEC.save();
        SmartUtilityLog.info("Feature '{}' {} via command", featureId, enabled ? "enabled" : "disabled");
        return true;
    }
}
