/*
 * Wires the server-wide statistics feature together: one TrackedStats cache is built and handed to
 * the event handlers, which are subscribed when initialize runs. Whether the feature is on is read
 * from the central server config under the id "sharedStatistics", and the settings and debug sinks
 * report the current config values and the size of the tracked set.
 */
package dev.obtalia.smartutility.feature.sharedstatistics;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Totals tracked player statistics across the whole server and shows the combined
 * totals with {@code /serverstats}.
 */
public final class SharedStatisticsFeature implements SmartUtilityFeature {

    private final TrackedStats tracked = new TrackedStats();
    /**
     * Field initializers run in textual order, so tracked must stay above this line; otherwise
     * events would receive null.
     */
    private final SharedStatisticsEvents events = new SharedStatisticsEvents(this, tracked);

    @Override
    public String id() {
        return "sharedStatistics";
    }

    @Override
    public boolean isEnabled() {
        // Read on every call, and the award handler and command check it each time, so a config
        // change applies without restarting.
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(final FeatureContext context) {
        events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.command"), translationKey("usage.counts"), translationKey("usage.yours"));
    }

    @Override
    public void collectSettings(final BiConsumer<String, Component> sink) {
        sink.accept(
                "smartutility.config.sharedStatistics.trackAllCustomStats",
                TextUtil.enabledState(SharedStatisticsConfig.trackAllCustomStats()));
        sink.accept(
                "smartutility.config.sharedStatistics.countFakePlayers",
                TextUtil.enabledState(SharedStatisticsConfig.countFakePlayers()));
        sink.accept(
                "smartutility.config.sharedStatistics.maxEntriesShown",
                TextUtil.value(Integer.toString(SharedStatisticsConfig.maxEntriesShown())));
    }

    @Override
    public void collectDebugInfo(final BiConsumer<String, Component> sink) {
        // Under track-everything this is the registry size rather than the configured list's
        // count.
        sink.accept("smartutility.feature.sharedStatistics.trackedCount", TextUtil.value(Integer.toString(tracked.trackedCount())));
    }
}
