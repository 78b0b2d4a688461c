/*
 * Registers three server settings inside a "sharedBackpack" config section and exposes static
 * getters that fall back to built-in defaults. A getter uses the default when define has not yet
 * run, which leaves its field null, or when SmartUtilityServerConfig.isLoaded() reports false.
 * Otherwise it reads the live configured value.
 */
package dev.obtalia.smartutility.feature.sharedbackpack;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side settings for the shared backpack.
 */
public final class SharedBackpackConfig {

    private static final int DEFAULT_MAX_OWNED_GROUPS = 3;
    private static final int DEFAULT_MAX_MEMBERS_PER_GROUP = 8;
    private static final boolean DEFAULT_DOUBLE_CHEST = false;

    private static ModConfigSpec.IntValue maxOwnedGroups;
    private static ModConfigSpec.IntValue maxMembersPerGroup;
    private static ModConfigSpec.BooleanValue doubleChest;

    private SharedBackpackConfig() {
    }

    /**
     * Must run while the server spec is being built, before any getter can return configured
     * values. The push here and the pop at the end scope all three keys under "sharedBackpack".
     */
    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for shared backpack groups.")
                .translation("smartutility.feature.sharedBackpack.name")
                .push("sharedBackpack");

        // The spec confines this value to 1 through 10, so maxOwnedGroups() never returns zero.
        maxOwnedGroups = builder.comment(
                        "How many backpack groups a single player can own at once.",
                        "Being invited into someone else's group does not count against this.")
                .translation("smartutility.config.sharedBackpack.maxOwnedGroups")
                .defineInRange("maxOwnedGroups", DEFAULT_MAX_OWNED_GROUPS, 1, 10);

        // The lower bound of 2 guarantees room for the owner plus at least one other player.
        maxMembersPerGroup = builder.comment(
                        "How many players, including the owner, can be in one group at once.")
                .translation("smartutility.config.sharedBackpack.maxMembersPerGroup")
                .defineInRange("maxMembersPerGroup", DEFAULT_MAX_MEMBERS_PER_GROUP, 2, 20);

        doubleChest = builder.comment(
                        "Whether a newly created group's backpack is double-chest sized (54 slots)",
                        "instead of a single chest (27). Only applies to a group created after this",
                        "changes; an existing group keeps the size it was created with.")
                .translation("smartutility.config.sharedBackpack.doubleChest")
                .define("doubleChest", DEFAULT_DOUBLE_CHEST);

        builder.pop();
    }

    public static int maxOwnedGroups() {
        // The null check covers calls made before define; the isLoaded check keeps values from
        // being read before the config has loaded.
        return maxOwnedGroups == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_MAX_OWNED_GROUPS
                : maxOwnedGroups.get();
    }

    public static int maxMembersPerGroup() {
        return maxMembersPerGroup == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_MAX_MEMBERS_PER_GROUP
                : maxMembersPerGroup.get();
    }

    /**
     * Slot count for a newly created group's backpack. Read at creation time
     * only — a group's size is fixed from then on.
     */
    public static int size() {
        // With the default of false, or with the setting switched off, this yields 27 slots; only
        // true yields 54.
        boolean value = doubleChest == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_DOUBLE_CHEST
                : doubleChest.get();
        return value ? 54 : 27;
    }
}
