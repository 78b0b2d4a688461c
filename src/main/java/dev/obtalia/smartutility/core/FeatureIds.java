/*
 * Holds the string id of every feature as a constant, so registration, lookup and translation keys
 * all share one spelling.
 */
package dev.obtalia.smartutility.core;

/**
 * Central feature ids.
 */
public final class FeatureIds {

    /**
     * If a feature returns one of these from id(), translationKey builds its keys from it:
     * "veinMiner" gives "smartutility.feature.veinMiner.name", so renaming a value also renames
     * its translation keys.
     */
    public static final String DEATH_COORDINATES = "deathCoordinates";
    public static final String COBBLESTONE_GENERATOR = "cobblestoneGenerator";
    public static final String AUTO_REPLANT = "autoReplant";
    public static final String KEEP_INVENTORY = "keepInventory";
    public static final String KEEP_XP = "keepXp";
    public static final String XP_MULTIPLIER = "xpMultiplier";
    public static final String MOB_HEADS = "mobHeads";
    public static final String FAST_LEAF_DECAY = "fastLeafDecay";
    public static final String VEIN_MINER = "veinMiner";
    public static final String TREE_CAPITATOR = "treeCapitator";
    public static final String PORTABLE_CRAFTING = "portableCrafting";
    public static final String PORTABLE_ENDER_CHEST = "portableEnderChest";
    public static final String ARMOR_DURABILITY_HUD = "armorDurabilityHud";
    public static final String SHARED_STATISTICS = "sharedStatistics";
    public static final String CUSTOM_ENCHANTS = "customEnchants";
    public static final String HOMES = "homes";
    public static final String FRIENDS = "friends";
    public static final String SHARED_BACKPACK = "sharedBackpack";
    public static final String COORDINATE_CONVERTER = "coordinateConverter";
    public static final String BETTER_FISHING = "betterFishing";
    public static final String AURA_EFFECTS = "auraEffects";
    public static final String BACK = "back";

    /**
     * Private constructor, because the class only holds constants and is never instantiated.
     */
    private FeatureIds() {
    }
}
