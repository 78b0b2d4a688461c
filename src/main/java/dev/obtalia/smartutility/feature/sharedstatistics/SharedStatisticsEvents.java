package dev.obtalia.smartutility.feature.sharedstatistics;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.SmartUtilityLog;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.StatAwardEvent;

/**
 * Totals custom statistics as they are awarded, and shows them off with
 * {@code /serverstats}.
 *
 * <p>What gets counted is the difference between the event's value and the player's
 * current tally, so only the increase is added to the shared total.
 */
final class SharedStatisticsEvents {

    private final SharedStatisticsFeature feature;
    private final TrackedStats tracked;

    /**
     * Binds the event handlers to the feature and its tracked-statistic set.
     *
     * @param feature the owning feature, for enabled checks and translation keys
     * @param tracked the resolved statistic set the handlers total against
     */
    SharedStatisticsEvents(final SharedStatisticsFeature feature, final TrackedStats tracked) {
        this.feature = feature;
        this.tracked = tracked;
    }

    /**
     * Subscribes the award handler, at the lowest priority, and the command.
     *
     * @param context the feature's lifecycle context
     */
    void register(final FeatureContext context) {
        // At LOWEST priority this runs after other listeners, so it reads the value they settled
        // on. The two-argument-plus-priority addListener does not receive cancelled awards.
        context.gameEventBus().addListener(EventPriority.LOWEST, StatAwardEvent.class, this::onStatAward);
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    }

    private void onStatAward(final StatAwardEvent event) {
        if (!feature.isEnabled()) {
            return;
        }
        // Only server players have a stats counter to diff against, so other entities are skipped.
        if (!(event.getEntity() instanceof final ServerPlayer player)) {
            return;
        }
        if (player instanceof FakePlayer && !SharedStatisticsConfig.countFakePlayers()) {
            return;
        }

        final Stat<?> stat = event.getStat();
        // Only the minecraft:custom stat type, whose values are ids, is totalled. Block, item and
        // entity stats are skipped.
        if (stat.getType() != Stats.CUSTOM || !(stat.getValue() instanceof Identifier statId)) {
            return;
        }
        if (!tracked.isTracked(statId)) {
            return;
        }

        // The event carries the increase about to be added to the player's tally.
        final long awarded = event.getValue();
        // A zero or negative increase adds nothing, so shared totals only ever grow.
        if (awarded <= 0L) {
            return;
        }
        SharedStatisticsData.of(player.level().getServer()).add(statId, awarded);
        SmartUtilityLog.debugFeature("sharedStatistics", "{} added {} to {}", player.getGameProfile().name(), awarded, statId);
    }

    private void onRegisterCommands(final RegisterCommandsEvent event) {
        // Anyone may view the totals, but only admins may reset them.
        event.getDispatcher().register(Commands.literal("serverstats")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> showTotals(context.getSource()))
                .then(Commands.literal("reset")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .executes(context -> reset(context.getSource()))));
    }

    /** Prints the largest totals, largest first. Refused while the feature is disabled. */
    private int showTotals(final CommandSourceStack source) {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        final MinecraftServer server = source.getServer();
        // Rows are sorted by total, largest first, and cut to the configured cap.
        final List<Map.Entry<Identifier, Long>> rows = SharedStatisticsData.of(server).totals().entrySet().stream()
                .sorted(Comparator.<Map.Entry<Identifier, Long>>comparingLong(Map.Entry::getValue).reversed())
                .limit(SharedStatisticsConfig.maxEntriesShown())
                .toList();

        source.sendSuccess(
                () -> Component.translatable(feature.translationKey("command.title"))
                        .withStyle(TextUtil.ACCENT, ChatFormatting.BOLD),
                false);
        if (rows.isEmpty()) {
            source.sendSuccess(
                    () -> Component.translatable(feature.translationKey("command.empty")).withStyle(TextUtil.MUTED),
                    false);
            // The command result is the number of rows printed, which is 0 when nothing has been
            // recorded.
            return 0;
        }
        for (final Map.Entry<Identifier, Long> row : rows) {
            source.sendSuccess(
                    () -> TextUtil.entry(label(row.getKey()), TextUtil.value(format(row.getKey(), row.getValue()))),
                    false);
        }
        return rows.size();
    }

    /**
     * Forgets every total, tells the admins and logs who did it.
     */
    private int reset(final CommandSourceStack source) {
        // Unlike showTotals, reset is not refused while the feature is disabled.
        final int cleared = SharedStatisticsData.of(source.getServer()).clear();
        source.sendSuccess(
                () -> TextUtil.prefixed(Component.translatable(
                        feature.translationKey("command.reset"),
                        Component.literal(Integer.toString(cleared)))),
                true);
        SmartUtilityLog.info("Shared statistics reset by {}, {} totals forgotten", source.getTextName(), cleared);
        return cleared;
    }

    /**
     * Names a statistic the way the vanilla screen does, rather than by its raw id.
     * Unregistered ids fall back to the raw id.
     */
    private static MutableComponent label(final Identifier statId) {
        // For a registered id the key follows the namespace and path, for example minecraft:jump
        // becomes stat.minecraft.jump.
        if (!BuiltInRegistries.CUSTOM_STAT.containsKey(statId)) {
            return Component.literal(statId.toString());
        }
        // Custom statistics are translated under stat.<namespace>.<path>
        return Component.translatable("stat." + statId.toString().replace(':', '.'));
    }

    /**
     * Formats a total the way the vanilla statistics screen does, so a Play Time total
     * shows as a duration rather than a tick count in the millions.
     *
     * <p>A total past {@code int} range, or one whose id is not registered, falls back
     * to a plain count: the statistic's formatter takes an int.
     */
    private static String format(final Identifier statId, final long total) {
        // The formatter takes an int, so a total of 3,000,000,000 prints as a plain
        // "3,000,000,000" instead of being cast.
        if (total > Integer.MAX_VALUE || !BuiltInRegistries.CUSTOM_STAT.containsKey(statId)) {
            return String.format(Locale.ROOT, "%,d", total);
        }
        // Totals are never negative, since only positive increases are added, so the cast stays in
        // range here.
        return Stats.CUSTOM.get(statId).format((int) total);
    }
}
