// Stand-in for Minecraft's ServerStatsCounter: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** One player's statistic values. */
public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void setValue(Stat<?> stat, int value) {
        values.put(stat, value);
    }
}
