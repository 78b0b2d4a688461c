// Stand-in for Minecraft's StatFormatter: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.stats;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/** How the statistics screen shows a value: a count, tenths, a distance in cm, or a duration in ticks. */
public interface StatFormatter {
    DecimalFormat DECIMAL = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    StatFormatter DEFAULT = NumberFormat.getIntegerInstance(Locale.US)::format;
    StatFormatter DIVIDE_BY_TEN = value -> DECIMAL.format(value * 0.1);
    StatFormatter DISTANCE = value -> {
        double metres = value / 100.0;
        double kilometres = metres / 1000.0;
        return kilometres > 0.5 ? DECIMAL.format(kilometres) + " km" : metres > 0.5 ? DECIMAL.format(metres) + " m" : value + " cm";
    };
    StatFormatter TIME = value -> {
        double seconds = value / 20.0;
        double minutes = seconds / 60.0;
        double hours = minutes / 60.0;
        double days = hours / 24.0;
        double years = days / 365.0;
        if (years > 0.5) {
            return DECIMAL.format(years) + " y";
        }
        if (days > 0.5) {
            return DECIMAL.format(days) + " d";
        }
        if (hours > 0.5) {
            return DECIMAL.format(hours) + " h";
        }
        return minutes > 0.5 ? DECIMAL.format(minutes) + " min" : DECIMAL.format(seconds) + " s";
    };

    String format(int value);
}
