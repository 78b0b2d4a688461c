package dev.obtalia.smartutility.feature.sharedstatistics;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Caches which statistics are being totalled, parsed out of the live {@code trackedStats} list.
 *
 * <p>The cached parse is compared against the current config list on every lookup: a config
 * reload swaps the list, so a parse made from the old list has to be thrown away.
 *
 * <p>Parsing once rather than comparing strings means the event does not reparse ids on every
 * stat change, and a mistyped id is reported once, when the list changes, instead of on every
 * award.
 */
final class TrackedStats {

    /**
     * A parse of the configured list, keyed by the list it came from.
     *
     * @param source the configured list the parse was made from
     * @param ids    the ids it resolved to
     */
    private record Snapshot(List<String> source, Set<Identifier> ids) {}

    /** Seeds the cache before the first parse. */
    private static final Snapshot EMPTY = new Snapshot(List.of(), Set.of());

    /** Replaced whenever the configured list is no longer the one this was parsed from. */
    private volatile Snapshot snapshot = EMPTY;

    /**
     * Checks one statistic against the tracked set, honouring the track-everything toggle.
     *
     * @param statId the vanilla statistic an award was just made against
     * @return whether its total should be grown
     */
    boolean isTracked(final Identifier statId) {
        // Any custom stat passes here, since the event handler has already filtered to the custom
        // type. The configured list is not parsed at all.
        if (SharedStatisticsConfig.trackAllCustomStats()) {
            return true;
        }
        return current().ids().contains(statId);
    }

    /**
     * @return how many statistics are being totalled, for the debug dump. Counts the registry
     *     under track-everything rather than the configured list, which is ignored in that mode.
     */
    int trackedCount() {
        if (SharedStatisticsConfig.trackAllCustomStats()) {
            return BuiltInRegistries.CUSTOM_STAT.size();
        }
        return current().ids().size();
    }

    /**
     * @return the parse of the live list, re-run only when that list has actually changed
     */
    private Snapshot current() {
        final List<? extends String> configured = SharedStatisticsConfig.trackedStats();
        // The volatile field is read once. Two threads racing may both parse, but they parse the
        // same list, so either write is equivalent.
        final Snapshot current = snapshot;
        // Compared by content, not identity. An empty configured list matches EMPTY and is never
        // parsed, which yields an empty set anyway.
        if (current.source().equals(configured)) {
            return current;
        }
        final Snapshot parsed = parse(configured);
        snapshot = parsed;
        return parsed;
    }

    /**
     * Resolves the configured ids against the registry, warning on anything that is not a
     * registered custom statistic rather than silently totalling a row that can never move.
     */
    private static Snapshot parse(final List<? extends String> configured) {
        // Keeps config order and drops duplicates, so listing minecraft:jump twice counts it once.
        final Set<Identifier> ids = new LinkedHashSet<>(configured.size());
        for (final String raw : configured) {
            final String entry = raw.trim();
            if (entry.isEmpty()) {
                continue;
            }
            final Identifier id = Identifier.tryParse(entry);
            if (id == null) {
                SmartUtilityLog.warn("Shared Statistics: ignoring '{}', it is not a valid statistic id", entry);
                continue;
            }
            if (!BuiltInRegistries.CUSTOM_STAT.containsKey(id)) {
                SmartUtilityLog.warn(
                        "Shared Statistics: ignoring '{}', no custom statistic with that id is registered", id);
                continue;
            }
            ids.add(id);
        }
        // This also fires when every entry is blank or unregistered, since all such entries were
        // skipped above.
        if (ids.isEmpty() && !configured.isEmpty()) {
            SmartUtilityLog.warn(
                    "Shared Statistics: none of the {} configured statistics could be resolved, nothing is being totalled",
                    configured.size());
        }
        // The list is copied so a later change to the config list cannot make the cached key match
        // a list it was not parsed from.
        return new Snapshot(List.copyOf(configured), Set.copyOf(ids));
    }
}
