// Stand-in for Minecraft's StatType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of statistic; makes one Stat per value and hands the same one back afterwards. */
public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }
}
