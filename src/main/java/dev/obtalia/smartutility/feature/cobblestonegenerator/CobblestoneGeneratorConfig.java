/*
 * Declares the cobblestoneGenerator section of the server config and offers static readers for it.
 * define has to run on the builder before any reader can return a configured value. Until then the
 * spec fields stay null, and each reader returns the same default the spec declares. Readers also
 * fall back to these defaults whenever SmartUtilityServerConfig reports that the config is not
 * loaded. Ore entries are only checked for shape here; OreTable later turns them into block
 * states.
 */
package dev.obtalia.smartutility.feature.cobblestonegenerator;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Settings for the cobblestone generator feature: how often a natural generator
 * block becomes an ore instead, and which ores are eligible.
 *
 * <p>The ore list is not limited to minecraft:* ores. Any block id works,
 * including blocks from other mods.
 *
 * <p>Reads fall back to the defaults while the server config is not loaded.
 */
public final class CobblestoneGeneratorConfig {

    /**
     * Ore entries shipped as a default. The weights add up to 100.
     */
    private static final List<String> DEFAULT_ORES = List.of(
            "minecraft:coal_ore|30",
            "minecraft:copper_ore|22",
            "minecraft:iron_ore|20",
            "minecraft:redstone_ore|12",
            "minecraft:lapis_ore|7",
            "minecraft:gold_ore|5",
            "minecraft:diamond_ore|3",
            "minecraft:emerald_ore|1");

    /**
     * Shared by the spec default and by oreChance() before load, so both report the same 15%
     * chance.
     */
    private static final double DEFAULT_ORE_CHANCE = 0.15;

    /**
     * All six spec fields are null until define runs, so each reader checks for null before
     * calling get.
     */
    private static ModConfigSpec.DoubleValue oreChance;
    private static ModConfigSpec.ConfigValue<List<? extends String>> ores;
    private static ModConfigSpec.BooleanValue replaceCobblestone;
    private static ModConfigSpec.BooleanValue replaceStone;
    private static ModConfigSpec.BooleanValue replaceBasalt;
    private static ModConfigSpec.BooleanValue replaceObsidian;

    private CobblestoneGeneratorConfig() {
    }

    /**
     * Opens a "cobblestoneGenerator" section, defines the six values inside it, then closes it.
     * The push and pop must stay paired, or sections defined later on the same builder would nest
     * under this one.
     */
    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for the cobblestone generator.")
                .translation("smartutility.feature.cobblestoneGenerator.name")
                .push("cobblestoneGenerator");

        // Bounded to 0.0–1.0 to match the event handler, which replaces a block when nextDouble()
        // rolls below this value.
        oreChance = builder
                .comment(
                        "Chance that a generated block becomes an ore instead of its normal block.",
                        "0.0 disables ore generation entirely, 1.0 turns every generated block into an ore.")
                .translation("smartutility.config.cobblestoneGenerator.oreChance")
                .defineInRange("oreChance", DEFAULT_ORE_CHANCE, 0.0, 1.0);

        // The supplier gives the value a newly added list element starts with. Every element must
        // pass isValidOreEntry.
        ores = builder
                .comment(
                        "The ores a generator can produce, as '<block id>|<weight>'.",
                        "Weights are relative to each other; the defaults add up to 100, so each",
                        "one reads as a percentage of all ore results. A missing weight counts as 1.",
                        "Any block id works, not just ores. Blocks from other mods count too.",
                        "Entries naming a block that is not registered are skipped with a warning",
                        "instead of emptying the list, so a removed mod does not break the generator.")
                .translation("smartutility.config.cobblestoneGenerator.ores")
                .defineList("ores", DEFAULT_ORES, () -> "minecraft:iron_ore|20",
                        CobblestoneGeneratorConfig::isValidOreEntry);

        replaceCobblestone = builder
                .comment("Applies to cobblestone, the block flowing lava makes when it meets water.")
                .translation("smartutility.config.cobblestoneGenerator.replaceCobblestone")
                .define("replaceCobblestone", true);

        replaceStone = builder
                .comment("Applies to stone, the block a lava source makes when it flows onto water.")
                .translation("smartutility.config.cobblestoneGenerator.replaceStone")
                .define("replaceStone", true);

        replaceBasalt = builder
                .comment(
                        "Applies to basalt, made by lava over soul soil next to blue ice.",
                        "Off by default: basalt generators are usually built for the basalt itself.")
                .translation("smartutility.config.cobblestoneGenerator.replaceBasalt")
                .define("replaceBasalt", false);

        replaceObsidian = builder
                .comment(
                        "Applies to obsidian, made where a lava source meets water.",
                        "Off by default: replacing it would take away the usual way of farming obsidian.")
                .translation("smartutility.config.cobblestoneGenerator.replaceObsidian")
                .define("replaceObsidian", false);

        builder.pop();
    }

    /**
     * Structural check only: a parseable identifier, optionally followed by a
     * positive whole number. Whether the id names a real block is checked when the
     * ore table resolves the list.
     */
    private static boolean isValidOreEntry(final Object raw) {
        // Examples: "minecraft:iron_ore|20" passes, and "minecraft:iron_ore" passes with its
        // weight later taken as 1. "", "minecraft:iron_ore|0" and "minecraft:iron_ore|abc" fail.
        if (!(raw instanceof String entry) || entry.isBlank()) {
            return false;
        }

        int separator = entry.indexOf('|');
        String blockId = separator < 0 ? entry : entry.substring(0, separator);
        // Only the part before the first '|' is parsed, and it is trimmed first.
        if (Identifier.tryParse(blockId.trim()) == null) {
            return false;
        }
        if (separator < 0) {
            return true;
        }

        try {
            // A trailing separator such as "minecraft:iron_ore|" leaves an empty string, which
            // throws and is rejected. A number too large for int throws the same way.
            return Integer.parseInt(entry.substring(separator + 1).trim()) > 0;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Before load this returns the constant, so the event handler still rolls at 15%.
     */
    public static double oreChance() {
        if (oreChance == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_ORE_CHANCE;
        }
        return oreChance.get();
    }

    /**
     * OreTable compares this list against its cached snapshot, so an edited list is re-resolved on
     * the next pick.
     */
    public static List<? extends String> ores() {
        if (ores == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_ORES;
        }
        return ores.get();
    }

    public static boolean replaceCobblestone() {
        return read(replaceCobblestone, true);
    }

    public static boolean replaceStone() {
        return read(replaceStone, true);
    }

    public static boolean replaceBasalt() {
        return read(replaceBasalt, false);
    }

    public static boolean replaceObsidian() {
        return read(replaceObsidian, false);
    }

    /**
     * Each caller passes the same fallback that its define call uses as the default.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        if (value == null || !SmartUtilityServerConfig.isLoaded()) {
            return fallback;
        }
        return value.get();
    }
}
