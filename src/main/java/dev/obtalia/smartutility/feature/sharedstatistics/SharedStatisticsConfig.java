package dev.obtalia.smartutility.feature.sharedstatistics;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration for the Shared Statistics feature.
 *
 * <p>The {@code enabled} toggle is declared centrally on
 * {@link dev.obtalia.smartutility.config.SmartUtilityServerConfig}.
 */
public final class SharedStatisticsConfig {

    /** The statistics counted out of the box: the ones a team of players accumulates together. */
    private static final List<String> DEFAULT_TRACKED_STATS = List.of(
            "minecraft:mob_kills",
            "minecraft:player_kills",
            "minecraft:deaths",
            "minecraft:damage_dealt",
            "minecraft:damage_taken",
            "minecraft:jump",
            "minecraft:play_time",
            "minecraft:walk_one_cm",
            "minecraft:fish_caught",
            "minecraft:animals_bred");

    /**
     * Must stay inside the 1 to 100 range declared for maxEntriesShown below.
     */
    private static final int DEFAULT_MAX_ENTRIES_SHOWN = 15;

    /**
     * These stay null until define() runs, and every getter falls back to the defaults while they
     * are null.
     */
    private static ModConfigSpec.ConfigValue<List<? extends String>> trackedStats;
    private static ModConfigSpec.BooleanValue trackAllCustomStats;
    private static ModConfigSpec.BooleanValue countFakePlayers;
    private static ModConfigSpec.IntValue maxEntriesShown;

    private SharedStatisticsConfig() {}

    /**
     * Declares the configuration entries into the {@code sharedStatistics} section.
     *
     * @param builder the server config builder to declare entries into
     */
    public static void define(ModConfigSpec.Builder builder) {
        // Everything declared between this push and the pop at the end lands under the
        // sharedStatistics section, so the two must stay paired.
        builder.comment("Settings for the server-wide statistics.")
                .translation("smartutility.feature.sharedStatistics.name")
                .push("sharedStatistics");

        // The supplier gives the value for a newly added list element. The validator runs on each
        // element, so one bad entry is rejected without touching the rest.
        trackedStats = builder.comment(
                        "The custom statistics that are totalled for the whole server.",
                        "Ids from the minecraft:custom stat type, which is the one the vanilla",
                        "statistics screen lists under 'General'. Other mods' custom stats work too.",
                        "Entries naming a statistic that is not registered are skipped with a warning",
                        "instead of emptying the list, so a removed mod does not stop the counting.",
                        "Removing an entry stops it counting; the total it already had is kept.")
                .translation("smartutility.config.sharedStatistics.trackedStats")
                .defineList(
                        "trackedStats",
                        DEFAULT_TRACKED_STATS,
                        () -> "minecraft:mob_kills",
                        SharedStatisticsConfig::isValidStatId);
        trackAllCustomStats = builder.comment(
                        "Totals every custom statistic instead of the list above.",
                        "The list is ignored while this is on. Around a hundred rows rather than ten,",
                        "which is a bigger command output rather than a performance problem.")
                .translation("smartutility.config.sharedStatistics.trackAllCustomStats")
                .define("trackAllCustomStats", false);
        countFakePlayers = builder.comment(
                        "Counts what fake players do, the stand-ins other mods' machines act through.",
                        "Off by default: an automated farm would otherwise out-count everyone on the",
                        "server put together.")
                .translation("smartutility.config.sharedStatistics.countFakePlayers")
                .define("countFakePlayers", false);
        // Bounded to 1 to 100, so the limit() in the command never gets zero or a negative cap.
        maxEntriesShown = builder.comment("How many rows /serverstats prints, largest total first.")
                .translation("smartutility.config.sharedStatistics.maxEntriesShown")
                .defineInRange("maxEntriesShown", DEFAULT_MAX_ENTRIES_SHOWN, 1, 100);
        builder.pop();
    }

    /**
     * Checks a candidate {@code trackedStats} entry. Rejects non-strings, blank entries, and ids
     * that are not well-formed resource locations.
     *
     * <p>Deliberately does not require the statistic to be registered: it may belong to a mod
     * that is not installed, and a saved entry for a removed mod has to survive.
     *
     * @param raw the candidate entry
     * @return whether the entry may be saved
     */
    private static boolean isValidStatId(final Object raw) {
        // The entry is trimmed before parsing, so " minecraft:jump " passes here. TrackedStats
        // trims the same way when it resolves the list.
        return raw instanceof String entry
                && !entry.isBlank()
                && Identifier.tryParse(entry.trim()) != null;
    }

    /**
     * Returns the statistics to total. Entries are only validated against the registry where
     * they are acted on, so a removed mod shows up as a warning there instead of an empty list
     * here.
     *
     * @return the tracked statistic ids
     */
    public static List<? extends String> trackedStats() {
        // Until the server config is loaded, callers get the built-in defaults rather than reading
        // an unloaded value.
        if (trackedStats == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_TRACKED_STATS;
        }
        return trackedStats.get();
    }

    /**
     * Returns whether every custom statistic is to be totalled.
     *
     * @return {@code true} to ignore {@link #trackedStats()}
     */
    public static boolean trackAllCustomStats() {
        return read(trackAllCustomStats, false);
    }

    /**
     * Returns whether fake players count too.
     *
     * @return {@code true} to count them
     */
    public static boolean countFakePlayers() {
        return read(countFakePlayers, false);
    }

    /**
     * Returns how many rows the command prints at most.
     *
     * @return the row cap
     */
    public static int maxEntriesShown() {
        // Same unloaded fallback as trackedStats(), returning the same default the spec declares.
        if (maxEntriesShown == null || !SmartUtilityServerConfig.isLoaded()) {
            return DEFAULT_MAX_ENTRIES_SHOWN;
        }
        return maxEntriesShown.get();
    }

    /**
     * The shared fallback rule for the boolean settings: the fallback applies while undefined or
     * not yet loaded.
     */
    private static boolean read(final ModConfigSpec.BooleanValue value, final boolean fallback) {
        return value == null || !SmartUtilityServerConfig.isLoaded() ? fallback : value.get();
    }
}
