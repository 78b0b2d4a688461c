/*
 * Builds the brigadier tree for /smartutility and its /su alias, linking each literal to a static
 * handler that writes styled chat lines to the command source. Every handler that needs features
 * uses the FeatureRegistry passed to register, which supplies ids for tab completion, lookups by
 * id and the features to list or count. Read-only commands are open at every permission level,
 * while reload, debug, enable and disable also require admin level. Enable and disable first check
 * that the feature exists, its scope and its current state, then write to the common or server
 * config, and report success only if that write returns true. Handlers return brigadier's result
 * count: 0 on failure, 1 on success, and the feature total for listing.
 */
package dev.obtalia.smartutility.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.obtalia.smartutility.config.SmartUtilityCommonConfig;
import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureRegistry;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.core.ToggleScope;
import dev.obtalia.smartutility.util.SmartUtilityLog;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.Optional;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers {@code /smartutility} (alias {@code /su}) with a {@code help / info / version / reload /
 * debug / feature} hierarchy.
 *
 * <p>The alias redirects to the same brigadier node, so every subcommand is registered exactly once.
 *
 * <p>A SERVER or COMMON feature toggle is written to the matching server or common config.
 * CLIENT-scoped features are never written from here: the command reports they are client-controlled
 * instead.
 */
public final class SmartUtilityCommands {

    /**
     * The argument builders and getString must use this same name, or the lookup in the handlers
     * fails.
     */
    private static final String FEATURE_ARGUMENT = "feature";

    private SmartUtilityCommands() {
    }

    /**
     * Called with the registration event; the registry passed here is captured by every handler
     * lambda for the lifetime of the command tree.
     */
    public static void register(final RegisterCommandsEvent event, final FeatureRegistry registry) {
        // Suggests the registered feature ids.
        final SuggestionProvider<CommandSourceStack> featureSuggestions =
                (context, builder) -> SharedSuggestionProvider.suggest(registry.ids(), builder);

        // The node returned by register is kept because the alias below has to redirect to it.
        final LiteralCommandNode<CommandSourceStack> root = event.getDispatcher().register(
                Commands.literal("smartutility")
                        .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                        .executes(context -> showHelp(context.getSource()))
                        .then(Commands.literal("help")
                                .executes(context -> showHelp(context.getSource())))
                        .then(Commands.literal("info")
                                .executes(context -> showInfo(context.getSource(), registry)))
                        .then(Commands.literal("version")
                                .executes(context -> showVersion(context.getSource())))
                        .then(Commands.literal("reload")
                                .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                                .executes(context -> reload(context.getSource())))
                        .then(Commands.literal("debug")
                                .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                                .executes(context -> showDebug(context.getSource(), registry)))
                        .then(featureCommand(registry, featureSuggestions))
        );

        // Short alias redirecting to the root node.
        event.getDispatcher().register(
                Commands.literal("su")
                        .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                        .redirect(root)
        );
    }

    /**
     * A bare "feature" and "feature list" both list features. Info, enable and disable each take
     * one word-type argument, so an id containing a space cannot be entered.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> featureCommand(
            final FeatureRegistry registry,
            final SuggestionProvider<CommandSourceStack> suggestions
    ) {
        return Commands.literal("feature")
                .executes(context -> listFeatures(context.getSource(), registry))
                .then(Commands.literal("list")
                        .executes(context -> listFeatures(context.getSource(), registry)))
                .then(Commands.literal("info")
                        .then(Commands.argument(FEATURE_ARGUMENT, StringArgumentType.word())
                                .suggests(suggestions)
                                .executes(context -> featureInfo(context, registry))))
                .then(Commands.literal("enable")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .then(Commands.argument(FEATURE_ARGUMENT, StringArgumentType.word())
                                .suggests(suggestions)
                                .executes(context -> setFeatureEnabled(context, registry, true))))
                .then(Commands.literal("disable")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .then(Commands.argument(FEATURE_ARGUMENT, StringArgumentType.word())
                                .suggests(suggestions)
                                .executes(context -> setFeatureEnabled(
                                        context,
                                        registry,
                                        false))));
    }

    /**
     * Usage strings are written out by hand, so any change to the command tree must also be made
     * here to keep help accurate.
     */
    private static int showHelp(final CommandSourceStack source) {
        source.sendSuccess(() -> header("smartutility.command.help.title"), false);
        sendHelpLine(source, "/smartutility help", "smartutility.command.help.help");
        sendHelpLine(source, "/smartutility info", "smartutility.command.help.info");
        sendHelpLine(source, "/smartutility version", "smartutility.command.help.version");
        sendHelpLine(source, "/smartutility reload", "smartutility.command.help.reload");
        sendHelpLine(source, "/smartutility debug", "smartutility.command.help.debug");
        sendHelpLine(source, "/smartutility feature list", "smartutility.command.help.featureList");
        sendHelpLine(source, "/smartutility feature info <feature>", "smartutility.command.help.featureInfo");
        sendHelpLine(source, "/smartutility feature enable <feature>", "smartutility.command.help.featureEnable");
        sendHelpLine(source, "/smartutility feature disable <feature>", "smartutility.command.help.featureDisable");
        source.sendSuccess(() -> Component.translatable("smartutility.command.help.alias")
                .withStyle(TextUtil.MUTED), false);
        return 1;
    }

    /**
     * Produces one line of the form "/smartutility help: <translated description>", with the usage
     * accented and the description muted.
     */
    private static void sendHelpLine(
            final CommandSourceStack source,
            final String usage,
            final String descriptionKey
    ) {
        source.sendSuccess(() -> Component.empty()
                .append(Component.literal(usage).withStyle(TextUtil.ACCENT))
                .append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.translatable(descriptionKey).withStyle(TextUtil.MUTED)), false);
    }

    private static int showInfo(final CommandSourceStack source, final FeatureRegistry registry) {
        // The enabled count is taken once when the command runs. With 5 features and 3 enabled,
        // the line reads "3 / 5".
        final long enabled = registry.all().stream().filter(SmartUtilityFeature::isEnabled).count();
        source.sendSuccess(() -> header("smartutility.command.info.title"), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.info.version",
                TextUtil.value(modVersion("smartutility"))
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.info.features",
                TextUtil.value(enabled + " / " + registry.all().size())
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.info.debug",
                TextUtil.enabledState(SmartUtilityLog.isDebugEnabled())
        ), false);
        return 1;
    }

    /** Reports the mod, NeoForge and Minecraft versions. */
    private static int showVersion(final CommandSourceStack source) {
        source.sendSuccess(() -> header("smartutility.command.version.title"), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.version.mod",
                TextUtil.value(modVersion("smartutility"))
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.version.neoforge",
                TextUtil.value(modVersion("neoforge"))
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.version.minecraft",
                TextUtil.value(source.getServer().getServerVersion())
        ), false);
        return 1;
    }

    /**
     * Confirms the current config state and points at the config watcher; it does not re-read any
     * files itself.
     */
    private static int reload(final CommandSourceStack source) {
        // Passing true lets the server also relay this confirmation to other operators and its
        // log, unlike the plain help and info lines.
        source.sendSuccess(() -> TextUtil.prefixed(
                Component.translatable("smartutility.command.reload.applied").withStyle(TextUtil.GOOD)
        ), true);
        source.sendSuccess(() -> Component.translatable("smartutility.command.reload.watcherHint")
                .withStyle(TextUtil.MUTED), false);
        // Records who ran the command in the mod log, since nothing is re-read that would
        // otherwise leave a trace.
        SmartUtilityLog.info("Config state re-applied via /smartutility reload by {}", source.getTextName());
        return 1;
    }

    /**
     * Shows the debug flag, whether each config spec is loaded, and then one line per setting and
     * per debug entry for each enabled feature.
     */
    private static int showDebug(final CommandSourceStack source, final FeatureRegistry registry) {
        source.sendSuccess(() -> header("smartutility.command.debug.title"), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.info.debug",
                TextUtil.enabledState(SmartUtilityLog.isDebugEnabled())
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.debug.serverConfigLoaded",
                TextUtil.enabledState(SmartUtilityServerConfig.SPEC.isLoaded())
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.debug.commonConfigLoaded",
                TextUtil.enabledState(SmartUtilityCommonConfig.SPEC.isLoaded())
        ), false);
        // Only enabled features report their settings and debug info.
        for (final SmartUtilityFeature feature : registry.all()) {
            if (!feature.isEnabled()) {
                continue;
            }
            // Each entry is prefixed with the indented feature name, so lines from different
            // features can be told apart, e.g. "  Name label: value".
            final BiConsumer<String, Component> sink =
                    (labelKey, value) -> source.sendSuccess(() -> Component.empty()
                            .append(Component.literal("  ").append(feature.displayName())
                                    .withStyle(TextUtil.ACCENT))
                            .append(Component.literal(" "))
                            .append(TextUtil.entry(labelKey, value)), false);
            // Settings are sent before debug info through the same sink, so each feature's lines
            // appear together in that order.
            feature.collectSettings(sink);
            feature.collectDebugInfo(sink);
        }
        return 1;
    }

    /**
     * Returns the number of features, which is 0 for an empty registry even though the header is
     * still sent.
     */
    private static int listFeatures(final CommandSourceStack source, final FeatureRegistry registry) {
        source.sendSuccess(() -> header("smartutility.command.feature.list.title"), false);
        for (final SmartUtilityFeature feature : registry.all()) {
            // The line is mutable and gets the client note appended before it is captured by the
            // supplier below.
            final var line = Component.empty()
                    .append(Component.literal(feature.id()).withStyle(TextUtil.ACCENT))
                    .append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(TextUtil.enabledState(feature.isEnabled()));
            if (feature.toggleScope() == ToggleScope.CLIENT) {
                line.append(Component.literal(" "))
                        .append(Component.translatable("smartutility.command.feature.clientControlled")
                                .withStyle(TextUtil.MUTED));
            }
            source.sendSuccess(() -> line, false);
        }
        return registry.all().size();
    }

    private static int featureInfo(
            final CommandContext<CommandSourceStack> context,
            final FeatureRegistry registry
    ) {
        final String id = StringArgumentType.getString(context, FEATURE_ARGUMENT);
        // An unknown id ends the command with a failure message and result 0.
        final Optional<SmartUtilityFeature> found = registry.find(id);
        if (found.isEmpty()) {
            return unknownFeature(context.getSource(), id);
        }

        final SmartUtilityFeature feature = found.get();
        final CommandSourceStack source = context.getSource();
        source.sendSuccess(() -> header("smartutility.command.feature.info.title"), false);
        source.sendSuccess(() -> TextUtil.entry("smartutility.command.feature.info.id", TextUtil.value(feature.id())), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.feature.info.name",
                feature.displayName().copy().withStyle(TextUtil.VALUE)
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.feature.info.description",
                feature.description().copy().withStyle(TextUtil.VALUE)
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.feature.info.state",
                TextUtil.enabledState(feature.isEnabled())
        ), false);
        source.sendSuccess(() -> TextUtil.entry(
                "smartutility.command.feature.info.controlledBy",
                Component.translatable(switch (feature.toggleScope()) {
                    case SERVER -> "smartutility.command.feature.info.controlledBy.server";
                    case COMMON -> "smartutility.command.feature.info.controlledBy.common";
                    case CLIENT -> "smartutility.command.feature.info.controlledBy.client";
                }).withStyle(TextUtil.VALUE)
        ), false);

        // Settings and debug info are shown whether or not the feature is enabled.
        final BiConsumer<String, Component> sink =
                (labelKey, value) -> source.sendSuccess(() -> TextUtil.entry(labelKey, value), false);
        feature.collectSettings(sink);
        feature.collectDebugInfo(sink);
        return 1;
    }

    /**
     * Checks run in a fixed order: unknown id, client scope, unchanged state, then the config
     * write. Only a successful write returns 1, and every other case returns 0.
     */
    private static int setFeatureEnabled(
            final CommandContext<CommandSourceStack> context,
            final FeatureRegistry registry,
            final boolean enable
    ) {
        final String id = StringArgumentType.getString(context, FEATURE_ARGUMENT);
        final CommandSourceStack source = context.getSource();
        final Optional<SmartUtilityFeature> found = registry.find(id);
        if (found.isEmpty()) {
            return unknownFeature(source, id);
        }

        final SmartUtilityFeature feature = found.get();
        // CLIENT-scoped features are not toggled from here.
        if (feature.toggleScope() == ToggleScope.CLIENT) {
            source.sendFailure(Component.translatable("smartutility.command.feature.clientControlledError",
                    Component.literal(id)));
            return 0;
        }
        if (feature.isEnabled() == enable) {
            // Nothing to change; report it as a failure rather than writing the same value.
            source.sendFailure(Component.translatable(
                    enable ? "smartutility.command.feature.alreadyEnabled" : "smartutility.command.feature.alreadyDisabled",
                    Component.literal(id)));
            return 0;
        }

        // CLIENT has already returned above, so the else branch is reached only by SERVER. For
        // example, enabling a SERVER feature "x" calls SmartUtilityServerConfig.setEnabled("x",
        // true).
        final boolean written = feature.toggleScope() == ToggleScope.COMMON
                ? SmartUtilityCommonConfig.setEnabled(id, enable)
                : SmartUtilityServerConfig.setEnabled(id, enable);
        if (!written) {
            // The value was not persisted, so this must not claim it was.
            source.sendFailure(Component.translatable(
                    "smartutility.command.feature.writeFailed", Component.literal(id)));
            return 0;
        }

        // Broadcast with true so other operators see who toggled what.
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                enable ? "smartutility.command.feature.enabled" : "smartutility.command.feature.disabled",
                Component.literal(id).withStyle(TextUtil.ACCENT)
        )), true);
        // Only COMMON changes get the reload-required note; SERVER changes are reported without
        // it.
        if (feature.toggleScope() == ToggleScope.COMMON) {
            source.sendSuccess(() -> Component.translatable("smartutility.command.feature.reloadRequired")
                    .withStyle(TextUtil.MUTED), false);
        }
        return 1;
    }

    /**
     * Shared by info, enable and disable so an unknown id gets the same message everywhere, and
     * returns 0 so brigadier counts the command as failed.
     */
    private static int unknownFeature(
            final CommandSourceStack source,
            final String id
    ) {
        source.sendFailure(Component.translatable("smartutility.command.feature.unknown", Component.literal(id)));
        return 0;
    }

    private static MutableComponent header(final String translationKey) {
        return Component.translatable(translationKey).withStyle(TextUtil.ACCENT, ChatFormatting.BOLD);
    }

    /**
     * Falls back to "unknown" when no mod with that id is loaded; it is called for "smartutility"
     * and "neoforge".
     */
    private static String modVersion(final String modId) {
        return ModList.get().getModContainerById(modId)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
    }
}
