/*
 * Turns the configured ore strings into a running-total weight list of block states and draws from
 * it. Each pick or resolvedCount reads the current config list and reuses the cached snapshot when
 * the content is equal. Otherwise it parses the list again and replaces the snapshot. The snapshot
 * is one volatile immutable record, so a reader sees either the old table or the new one, never a
 * mix. Two threads meeting a change may both parse the same list, and the last write wins.
 */
package dev.obtalia.smartutility.feature.cobblestonegenerator;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Resolves the configured ore list from block ids to block states, once per
 * distinct list, and caches the result as a snapshot.
 *
 * <p>The snapshot keys on the raw config list and is re-resolved whenever the
 * configured list's content changes.
 */
final class OreTable {

    /**
     * cumulativeWeight is the running total of weights up to and including this entry.
     */
    private record Entry(BlockState state, int cumulativeWeight) {}

    private record Snapshot(List<String> source, List<Entry> entries, int totalWeight) {}

    /**
     * An empty source list means the first non-empty config always parses. An empty config matches
     * it, and pick then returns null.
     */
    private static final Snapshot EMPTY = new Snapshot(List.of(), List.of(), 0);

    private volatile Snapshot snapshot = EMPTY;

    /**
     * @return one ore block state drawn proportionally to its weight, or null when
     * nothing in the configured list currently resolves.
     */
    @Nullable
    BlockState pick(final RandomSource random) {
        Snapshot current = snapshotOf(CobblestoneGeneratorConfig.ores());
        if (current.totalWeight() <= 0) {
            return null;
        }

        // Worked with the defaults: the running totals are 30, 52, 72, 84, 91, 96, 99 and 100, and
        // roll is 0–99. Roll 29 gives coal, 30 gives copper, and 99 gives emerald.
        int roll = random.nextInt(current.totalWeight());
        for (Entry entry : current.entries()) {
            if (roll < entry.cumulativeWeight()) {
                return entry.state();
            }
        }
        // Safety net; the last cumulative weight normally equals the total.
        return current.entries().getLast().state();
    }

    /** Count of configured entries that currently resolve to a registered block. */
    int resolvedCount() {
        return snapshotOf(CobblestoneGeneratorConfig.ores()).entries().size();
    }

    private Snapshot snapshotOf(final List<? extends String> configured) {
        Snapshot current = snapshot;
        // equals compares content, so a separate list with the same strings reuses the cache.
        if (current.source().equals(configured)) {
            return current;
        }

        Snapshot parsed = parse(configured);
        snapshot = parsed;
        return parsed;
    }

    private static Snapshot parse(final List<? extends String> configured) {
        List<Entry> entries = new ArrayList<>(configured.size());
        int total = 0;

        for (String raw : configured) {
            // Blank entries are skipped without a warning.
            String entry = raw.trim();
            if (entry.isEmpty()) {
                continue;
            }

            int separator = entry.indexOf('|');
            String blockId = separator < 0 ? entry : entry.substring(0, separator).trim();
            // A missing '|' means weight 1. A non-numeric weight comes back as 0 and is logged,
            // and any weight at or below zero is then skipped.
            int weight = separator < 0 ? 1 : parseWeight(entry.substring(separator + 1).trim(), entry);
            if (weight <= 0) {
                continue;
            }

            BlockState state = resolve(blockId, entry);
            if (state == null) {
                continue;
            }

            total += weight;
            entries.add(new Entry(state, total));
        }

        // Warns only when a non-empty list resolves to nothing; an empty list stays silent.
        if (entries.isEmpty() && !configured.isEmpty()) {
            SmartUtilityLog.warn(
                    "Cobblestone Generator: none of the {} configured ore entries could be resolved, "
                            + "generators keep producing their normal block",
                    configured.size());
        }

        // Stores a copy of the configured list as the comparison key for snapshotOf.
        return new Snapshot(List.copyOf(configured), List.copyOf(entries), total);
    }

    private static int parseWeight(final String text, final String entry) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            SmartUtilityLog.warn(
                    "Cobblestone Generator: ignoring ore entry '{}', '{}' is not a whole number",
                    entry,
                    text);
            return 0;
        }
    }

    @Nullable
    private static BlockState resolve(final String blockId, final String entry) {
        // tryParse returns null on bad id syntax instead of throwing.
        Identifier id = Identifier.tryParse(blockId);
        if (id == null) {
            SmartUtilityLog.warn(
                    "Cobblestone Generator: ignoring ore entry '{}', '{}' is not a valid block id",
                    entry,
                    blockId);
            return null;
        }

        Block block = BuiltInRegistries.BLOCK.getOptional(id).orElse(null);
        // Air is rejected as well as an unknown id, so no entry can make a generator place an
        // empty block.
        if (block == null || block == Blocks.AIR) {
            SmartUtilityLog.warn(
                    "Cobblestone Generator: ignoring ore entry '{}', no block '{}' is registered",
                    entry,
                    id);
            return null;
        }

        // Always the block's default state, so block properties cannot be chosen through the
        // config.
        return block.defaultBlockState();
    }
}
