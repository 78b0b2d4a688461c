/*
 * Registers the /sethome, /home, /delhome and /homes commands on the command-registration event.
 * Each handler checks the enabled flag again when it runs, because the commands stay registered
 * after the feature is disabled. A handler then resolves the calling player and reads or changes
 * that player's entries in HomesData.of(server). It answers with translated feedback and returns 0
 * on refusal, or 1 or the home count on success. Teleports go through NeoForge's teleport-command
 * event first, so other listeners can cancel or redirect them.
 */
package dev.obtalia.smartutility.feature.homes;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

/**
 * Wires the homes feature's event handlers: the {@code /sethome}, {@code /home},
 * {@code /delhome} and {@code /homes} commands.
 */
final class HomesEvents {

    /** Argument id for commands that take a home name. */
    private static final String NAME_ARGUMENT = "name";

    /** Home name used by a bare {@code /sethome} and {@code /home}. */
    private static final String DEFAULT_NAME = "home";

    /** Owning feature, used for the enabled check and translation keys. */
    private final HomesFeature feature;

    /**
     * Runs inside HomesFeature's field initialiser, so the feature is only stored here and not
     * queried until a command executes.
     */
    HomesEvents(HomesFeature feature) {
        this.feature = feature;
    }

    /** Wires every homes event hook into the shared game bus. */
    void register(FeatureContext context) {
        // Commands are registered every time this event fires, whatever the enabled flag says;
        // enablement is enforced per execution instead.
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    }

    /** On {@link RegisterCommandsEvent} : registers the {@code /sethome}, {@code /home}, {@code /delhome} and {@code /homes} commands. */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        // A bare /sethome saves under DEFAULT_NAME. StringArgumentType.word() takes a single
        // unquoted token, so home names cannot contain spaces. No suggestions are offered here
        // because any new name is allowed.
        event.getDispatcher().register(Commands.literal("sethome")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> setHome(context.getSource(), DEFAULT_NAME))
                .then(Commands.argument(NAME_ARGUMENT, StringArgumentType.word())
                        .executes(context -> setHome(context.getSource(),
                                StringArgumentType.getString(context, NAME_ARGUMENT)))));

        // The bare form teleports to DEFAULT_NAME, so it fails with unknownHome until a home by
        // that name has been set.
        event.getDispatcher().register(Commands.literal("home")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> teleportHome(context.getSource(), DEFAULT_NAME))
                .then(Commands.argument(NAME_ARGUMENT, StringArgumentType.word())
                        .suggests(this::suggestOwnHomes)
                        .executes(context -> teleportHome(context.getSource(),
                                StringArgumentType.getString(context, NAME_ARGUMENT)))));

        // Has no bare form, so a name is always required; removing the default home takes
        // "/delhome home".
        event.getDispatcher().register(Commands.literal("delhome")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .then(Commands.argument(NAME_ARGUMENT, StringArgumentType.word())
                        .suggests(this::suggestOwnHomes)
                        .executes(context -> deleteHome(context.getSource(),
                                StringArgumentType.getString(context, NAME_ARGUMENT)))));

        // LEVEL_ALL lets every source pass the permission check, but the handler still requires a
        // player.
        event.getDispatcher().register(Commands.literal("homes")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> listHomes(context.getSource())));
    }

    /** Suggests the invoking player's own home names for tab completion. */
    private CompletableFuture<Suggestions> suggestOwnHomes(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // Console and command-block sources have no player entity, so they get an empty suggestion
        // list instead of an error.
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            List<String> names = HomesData.of(context.getSource().getServer()).homes(player.getUUID()).stream()
                    .map(Home::name)
                    .toList();
            // Brigadier keeps only the names that match what the player has typed so far.
            return SharedSuggestionProvider.suggest(names, builder);
        }
        return builder.buildFuture();
    }

    /** On {@code /sethome [name]} : saves the player's current spot under {@code name}. */
    private int setHome(CommandSourceStack source, String name) throws CommandSyntaxException {
        // The enabled check comes before getPlayerOrException, so a disabled feature reports
        // "disabled" even to a non-player source.
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        // Throws a CommandSyntaxException that Brigadier reports when the source is not a player.
        ServerPlayer player = source.getPlayerOrException();
        // Records the dimension key, the exact position, yaw (Y rotation) and pitch (X rotation),
        // so /home restores the facing too.
        Home home = new Home(name, player.level().dimension(),
                player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot());

        // set refuses only a new name once the list already holds maxHomes entries. For example,
        // with a limit of 5 and 5 homes, re-setting "base" replaces it, while a sixth name returns
        // false.
        boolean saved = HomesData.of(source.getServer()).set(player.getUUID(), home, HomesConfig.maxHomes());
        if (!saved) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.limitReached"),
                    Component.literal(Integer.toString(HomesConfig.maxHomes()))));
            return 0;
        }

        // The message is built lazily by the supplier; false keeps it from being echoed to
        // operators.
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(feature.translationKey("set.success"),
                Component.literal(name).withStyle(TextUtil.ACCENT))), false);
        return 1;
    }

    /**
     * On {@code /home [name]} : teleports the player back to the named home,
     * refusing when its dimension is gone or a {@link EntityTeleportEvent.TeleportCommand}
     * listener cancels the move.
     */
    private int teleportHome(CommandSourceStack source, String name) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();

        // Matching is exact and case-sensitive, so "Base" does not find "base".
        Optional<Home> found = HomesData.of(source.getServer()).find(player.getUUID(), name);
        if (found.isEmpty()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.unknownHome"),
                    Component.literal(name)));
            return 0;
        }
        Home home = found.get();
        // Null when the server has no level for the saved dimension key. The home stays stored but
        // cannot be used.
        ServerLevel level = source.getServer().getLevel(home.dimension());
        if (level == null) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.dimensionMissing"),
                    Component.literal(name)));
            return 0;
        }

        // Listeners on this event may cancel the move or change the target coordinates.
        EntityTeleportEvent.TeleportCommand teleport = EventHooks.onEntityTeleportCommand(
                player, level, home.x(), home.y(), home.z());
        // A cancelled teleport sends no message of its own; any feedback is left to the cancelling
        // listener.
        if (teleport.isCanceled()) {
            return 0;
        }
        // Uses the event's possibly altered target coordinates but the home's own yaw and pitch.
        // The empty set marks every value as absolute rather than relative.
        player.teleportTo(level, teleport.getTargetX(), teleport.getTargetY(), teleport.getTargetZ(),
                Set.of(), home.yaw(), home.pitch(), true);
        return 1;
    }

    /** On {@code /delhome <name>} : removes the named home, or reports that it did not exist. */
    private int deleteHome(CommandSourceStack source, String name) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();

        // remove returns false both when the player has no homes and when the name is absent, so
        // both cases share the unknownHome message.
        boolean removed = HomesData.of(source.getServer()).remove(player.getUUID(), name);
        if (!removed) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.unknownHome"),
                    Component.literal(name)));
            return 0;
        }

        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(feature.translationKey("del.success"),
                Component.literal(name).withStyle(TextUtil.ACCENT))), false);
        return 1;
    }

    /** On {@code /homes} : lists the player's homes with the dimension each one points to. */
    private int listHomes(CommandSourceStack source) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();

        List<Home> homes = HomesData.of(source.getServer()).homes(player.getUUID());
        // The title is sent before the empty check, so an empty list still shows a header followed
        // by the "empty" line.
        source.sendSuccess(() -> Component.translatable(feature.translationKey("list.title"))
                .withStyle(TextUtil.ACCENT, ChatFormatting.BOLD), false);

        if (homes.isEmpty()) {
            source.sendSuccess(() -> Component.translatable(feature.translationKey("list.empty"))
                    .withStyle(TextUtil.MUTED), false);
            // Returns 0 so that the command's result always equals the number of homes listed.
            return 0;
        }

        for (Home home : homes) {
            // Each entry shows the home name and its dimension id, but not its coordinates.
            source.sendSuccess(() -> TextUtil.entry(Component.literal(home.name()),
                    TextUtil.value(home.dimension().identifier().toString())), false);
        }
        return homes.size();
    }
}
