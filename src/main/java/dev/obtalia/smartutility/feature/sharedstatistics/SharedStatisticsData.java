package dev.obtalia.smartutility.feature.sharedstatistics;

import com.mojang.serialization.Codec;

import dev.obtalia.smartutility.SmartUtility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Server-lifetime totals of each tracked custom statistic, summed over every player.
 */
public final class SharedStatisticsData extends SavedData {

    /**
     * Saved as a map from id to long. Loading passes the decoded map through the constructor, and
     * saving writes the live map.
     */
    private static final Codec<SharedStatisticsData> CODEC = Codec.unboundedMap(Identifier.CODEC, Codec.LONG)
            .xmap(SharedStatisticsData::new, data -> data.totals);

    /** The saved-data type the totals are stored under, keyed {@code shared_statistics}. */
    public static final SavedDataType<SharedStatisticsData> TYPE =
            new SavedDataType<>(SmartUtility.id("shared_statistics"), SharedStatisticsData::new, CODEC);

    private final Map<Identifier, Long> totals;

    /** Creates an empty set of totals for a fresh world. */
    private SharedStatisticsData() {
        // A fresh world starts from an empty map, which the other constructor copies into a
        // mutable one.
        this(Map.of());
    }

    private SharedStatisticsData(final Map<Identifier, Long> loaded) {
        // Copied so add() and clear() can mutate it even when the decoded map is immutable.
        totals = new HashMap<>(loaded);
    }

    /**
     * Reads the server's shared totals, creating an empty set on first use.
     *
     * @param server the server to read from
     * @return the live, server-owned totals
     */
    public static SharedStatisticsData of(final MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Adds {@code amount} onto a statistic's running total and marks the data for saving.
     *
     * @param statId the vanilla statistic id
     * @param amount the (positive) increase to add
     */
    public void add(final Identifier statId, final long amount) {
        // The first award inserts the amount, and later ones add onto it.
        totals.merge(statId, amount, Long::sum);
        // Without setDirty the change would not be written out on the next save.
        setDirty();
    }

    /**
     * Returns the running total for one statistic.
     *
     * @param statId the vanilla statistic id
     * @return the summed total, or 0 if nothing has been recorded yet
     */
    public long total(final Identifier statId) {
        return totals.getOrDefault(statId, 0L);
    }

    /**
     * Returns every recorded statistic and its total, for the summary command.
     *
     * @return an unmodifiable view of the totals
     */
    public Map<Identifier, Long> totals() {
        // This is a read-only view, so it reflects later adds, and callers cannot edit totals
        // through it.
        return Collections.unmodifiableMap(totals);
    }

    /** @return how many distinct statistics have a recorded total */
    public int size() {
        return totals.size();
    }

    /**
     * Forgets every total, for the {@code /serverstats reset} command.
     *
     * @return how many statistics had a total to forget
     */
    public int clear() {
        // The count is taken before clearing, since it is what the command reports.
        final int cleared = totals.size();
        totals.clear();
        setDirty();
        return cleared;
    }
}
