// Stand-in for Minecraft's Stat: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

/** One statistic: a value of a stat type, shown through its formatter. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }
}
