/*
 * Wires the friends feature into the game: the /friend add, remove and list commands, a login
 * handler that refreshes cached names, a server-tick counter, and the client-bound positions
 * payload. Commands and the login handler read or change the world's FriendsData. The tick handler
 * counts up to the configured interval and then sends each player whose connection has the payload
 * channel a list of their online friends. On the client, the payload handler stores that list in
 * FriendPositionsCache for the HUD. The tick counter is the only mutable state held here.
 */
package dev.obtalia.smartutility.feature.friends;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.network.FriendPosition;
import dev.obtalia.smartutility.network.FriendPositionsPayload;
import dev.obtalia.smartutility.network.SmartUtilityNetwork;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Runtime behavior for {@code /friend} plus the network broadcast driving the friend HUD
 * (NETWORKING.md). The commands, the login name sync and the broadcast each check
 * {@link FriendsFeature#isEnabled()} themselves.
 */
final class FriendsEvents {
    private static final String PLAYER_ARGUMENT = "player";
    private static final String NAME_ARGUMENT = "name";

    private final FriendsFeature feature;
    /**
     * Ticks counted since the last broadcast; reset to 0 both when a broadcast fires and on every
     * tick while the feature is disabled.
     */
    private int ticksSinceBroadcast;

    FriendsEvents(FriendsFeature feature) {
        this.feature = feature;
    }

    /**
     * Payload registration is a mod-bus event, while commands, ticks and logins are game-bus
     * events, so the listeners are split across the two buses.
     */
    void register(FeatureContext context) {
        context.modEventBus().addListener(RegisterPayloadHandlersEvent.class, this::onRegisterPayloads);
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
        context.gameEventBus().addListener(ServerTickEvent.Post.class, this::onServerTick);
        context.gameEventBus().addListener(PlayerEvent.PlayerLoggedInEvent.class, this::onPlayerLoggedIn);
    }

    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        SmartUtilityNetwork.registrar(event).playToClient(
                FriendPositionsPayload.TYPE,
                FriendPositionsPayload.CODEC,
                this::onPositionsReceived
        );
    }

    private void onPositionsReceived(FriendPositionsPayload payload, IPayloadContext context) {
        // Replaces the whole cached list rather than merging, so a friend missing from this
        // payload disappears from what the HUD reads.
        FriendPositionsCache.update(payload.friends());
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // add takes an online player through the entity selector, while remove takes a bare word
        // because the target may be offline and is matched against stored names. Any source passes
        // the permission check, but each handler calls getPlayerOrException, so a non-player
        // source fails with a command syntax exception after the enabled check.
        event.getDispatcher().register(
                Commands.literal("friend")
                        .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                        .then(Commands.literal("add")
                                .then(Commands.argument(PLAYER_ARGUMENT, EntityArgument.player())
                                        .executes(context -> this.add(context.getSource(),
                                                EntityArgument.getPlayer(context, PLAYER_ARGUMENT)))))
                        .then(Commands.literal("remove")
                                .then(Commands.argument(NAME_ARGUMENT, StringArgumentType.word())
                                        .suggests(this::suggestRemovable)
                                        .executes(context -> this.remove(context.getSource(),
                                                StringArgumentType.getString(context, NAME_ARGUMENT)))))
                        .then(Commands.literal("list")
                                .executes(context -> this.list(context.getSource())))
        );
    }

    private CompletableFuture<Suggestions> suggestRemovable(CommandContext<CommandSourceStack> context,
                                                            SuggestionsBuilder builder) {
        // Non-player sources get no suggestions. The names come from the same three lists that
        // FriendsData.remove searches, in the same order: friends, then sent requests, then
        // received requests.
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            FriendsData data = FriendsData.of(context.getSource().getServer());
            List<String> names = new ArrayList<>();
            data.friends(player.getUUID()).forEach(entry -> names.add(entry.name()));
            data.outgoingRequests(player.getUUID()).forEach(entry -> names.add(entry.name()));
            data.incomingRequests(player.getUUID()).forEach(entry -> names.add(entry.name()));
            return SharedSuggestionProvider.suggest(names, builder);
        }
        return builder.buildFuture();
    }

    private int add(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        if (!this.feature.isEnabled()) {
            source.sendFailure(Component.translatable(this.feature.translationKey("refused.disabled")));
            return 0;
        }

        ServerPlayer player = source.getPlayerOrException();
        // Both entries are built from the live game profiles, so the names FriendsData stores for
        // a new request or confirmation are current at that moment.
        FriendEntry fromEntry = new FriendEntry(player.getUUID(), player.getGameProfile().name());
        FriendEntry toEntry = new FriendEntry(target.getUUID(), target.getGameProfile().name());

        FriendsData.AddResult result = FriendsData.of(source.getServer())
                .add(player.getUUID(), fromEntry, target.getUUID(), toEntry, FriendsConfig.maxFriends());

        // Each AddResult maps to exactly one message; the four refusals return 0 and the two
        // successes return 1.
        return switch (result) {
            case SELF -> {
                source.sendFailure(Component.translatable(this.feature.translationKey("refused.self")));
                yield 0;
            }
            case ALREADY_FRIENDS -> {
                source.sendFailure(Component.translatable(this.feature.translationKey("refused.alreadyFriends"),
                        Component.literal(toEntry.name())));
                yield 0;
            }
            case ALREADY_PENDING -> {
                source.sendFailure(Component.translatable(this.feature.translationKey("refused.alreadyPending"),
                        Component.literal(toEntry.name())));
                yield 0;
            }
            // Shows the configured maximum, not either player's current count, and does not say
            // which of the two players is at the limit.
            case LIMIT_REACHED -> {
                source.sendFailure(Component.translatable(this.feature.translationKey("refused.limitReached"),
                        Component.literal(Integer.toString(FriendsConfig.maxFriends()))));
                yield 0;
            }
            case REQUEST_SENT -> {
                source.sendSuccess(() -> TextUtil.prefixed(
                        Component.translatable(this.feature.translationKey("add.sent"),
                                Component.literal(toEntry.name()).withStyle(TextUtil.ACCENT))), false);
                // The sender's name is passed twice as separate translation arguments, once with
                // the accent style and once plain, so the translation can use the name in two
                // places.
                target.sendSystemMessage(TextUtil.prefixed(
                        Component.translatable(this.feature.translationKey("add.requestReceived"),
                                Component.literal(fromEntry.name()).withStyle(TextUtil.ACCENT),
                                Component.literal(fromEntry.name()))));
                yield 1;
            }
            // Confirmation only occurs when the target had already sent a request to this player,
            // so both sides receive the same add.confirmed text, each naming the other.
            case CONFIRMED -> {
                Component message = TextUtil.prefixed(
                        Component.translatable(this.feature.translationKey("add.confirmed"),
                                Component.literal(toEntry.name()).withStyle(TextUtil.ACCENT)));
                source.sendSuccess(() -> message, false);
                target.sendSystemMessage(TextUtil.prefixed(
                        Component.translatable(this.feature.translationKey("add.confirmed"),
                                Component.literal(fromEntry.name()).withStyle(TextUtil.ACCENT))));
                yield 1;
            }
        };
    }

    private int remove(CommandSourceStack source, String name) throws CommandSyntaxException {
        if (!this.feature.isEnabled()) {
            source.sendFailure(Component.translatable(this.feature.translationKey("refused.disabled")));
            return 0;
        }

        ServerPlayer player = source.getPlayerOrException();
        FriendsData.Removal removal = FriendsData.of(source.getServer()).remove(player.getUUID(), name);

        // NOT_FOUND maps to null, so the refusal below can echo the typed name, since no stored
        // entry matched it.
        String key = switch (removal.result()) {
            case NOT_FOUND -> null;
            case FRIEND_REMOVED -> "remove.friendRemoved";
            case REQUEST_CANCELLED -> "remove.requestCancelled";
            case REQUEST_DECLINED -> "remove.requestDeclined";
        };
        if (key == null) {
            source.sendFailure(Component.translatable(this.feature.translationKey("refused.unknownFriend"),
                    Component.literal(name)));
            return 0;
        }

        // Echoes the name as the player typed it; because matching in FriendsData is
        // case-insensitive, its casing may differ from the stored name.
        source.sendSuccess(() -> TextUtil.prefixed(
                Component.translatable(this.feature.translationKey(key),
                        Component.literal(name).withStyle(TextUtil.ACCENT))), false);

        if (removal.result() == FriendsData.RemoveResult.FRIEND_REMOVED) {
            // other is non-null for FRIEND_REMOVED; getPlayer returns null when that player is
            // offline, in which case nobody is told.
            ServerPlayer other = source.getServer().getPlayerList().getPlayer(removal.other());
            if (other != null) {
                // Only the removed friend is notified, and only for an actual removal, not
                // a cancelled or declined request.
                other.sendSystemMessage(TextUtil.prefixed(
                        Component.translatable(this.feature.translationKey("remove.removedBy"),
                                Component.literal(player.getGameProfile().name()).withStyle(TextUtil.ACCENT))));
            }
        }
        return 1;
    }

    // Keeps the names others see for this player current while the feature is enabled.
    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // With the feature disabled, names are not refreshed, so the names others see stay as they
        // were until a later login with the feature on.
        if (!this.feature.isEnabled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        FriendsData.of(player.level().getServer()).refreshName(player.getUUID(), player.getGameProfile().name());
    }

    private int list(CommandSourceStack source) throws CommandSyntaxException {
        if (!this.feature.isEnabled()) {
            source.sendFailure(Component.translatable(this.feature.translationKey("refused.disabled")));
            return 0;
        }

        ServerPlayer player = source.getPlayerOrException();
        MinecraftServer server = source.getServer();
        FriendsData data = FriendsData.of(server);
        List<FriendEntry> friends = data.friends(player.getUUID());
        List<FriendEntry> outgoing = data.outgoingRequests(player.getUUID());
        List<FriendEntry> incoming = data.incomingRequests(player.getUUID());

        source.sendSuccess(() -> Component.translatable(this.feature.translationKey("list.title")).withStyle(TextUtil.ACCENT, ChatFormatting.BOLD), false);

        if (friends.isEmpty()) {
            source.sendSuccess(() -> Component.translatable(this.feature.translationKey("list.empty")).withStyle(TextUtil.MUTED), false);
        } else {
            for (FriendEntry entry : friends) {
                // Online status is a live player-list lookup at the moment the command runs, not
                // anything stored in FriendsData.
                boolean online = server.getPlayerList().getPlayer(entry.uuid()) != null;
                source.sendSuccess(() -> Component.literal(entry.name())
                    // Online friends in the good-status colour, offline ones muted.
                    .withStyle(online ? TextUtil.GOOD : TextUtil.MUTED), false);
            }
        }

        if (!outgoing.isEmpty()) {
            source.sendSuccess(() ->
                    Component.translatable(this.feature.translationKey("list.pendingSentTitle")).withStyle(TextUtil.MUTED), false);
            for (FriendEntry entry : outgoing) {
                source.sendSuccess(() -> Component.literal(entry.name()).withStyle(TextUtil.VALUE), false);
            }
        }

        if (!incoming.isEmpty()) {
            source.sendSuccess(() ->
                    Component.translatable(this.feature.translationKey("list.pendingReceivedTitle")).withStyle(TextUtil.MUTED), false);
            for (FriendEntry entry : incoming) {
                source.sendSuccess(() -> Component.translatable(this.feature.translationKey("list.pendingReceivedHint"),
                                Component.literal(entry.name()).withStyle(TextUtil.VALUE),
                                Component.literal(entry.name())),
                        false);
            }
        }
        // Returns the confirmed friend count, so a player with only pending requests, or none at
        // all, gets a result of 0 even though the listing was sent.
        return friends.size();
    }

    /**
     * Runs after every server tick. With the 60-tick default, the counter goes 1, 2 and so on up
     * to 60, at which point it is no longer below the interval, so a broadcast fires and the
     * counter resets to 0; broadcasts therefore land every 60 ticks. The interval is re-read each
     * tick, so lowering it below the current count fires on the very next tick. Resetting while
     * disabled means the first broadcast after re-enabling waits a full interval.
     */
    private void onServerTick(ServerTickEvent.Post event) {
        if (!this.feature.isEnabled()) {
            this.ticksSinceBroadcast = 0;
            return;
        }
        if (++this.ticksSinceBroadcast < FriendsConfig.broadcastIntervalTicks()) {
            return;
        }
        this.ticksSinceBroadcast = 0;
        broadcastPositions(event.getServer());
    }

    private void broadcastPositions(MinecraftServer server) {
        FriendsData data = FriendsData.of(server);
        // Every online player is visited on each broadcast, and each of their friends costs one
        // player-list lookup, so the work grows with the player count times each player's friend
        // count.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only send to clients that registered the payload channel.
            if (!player.connection.hasChannel(FriendPositionsPayload.TYPE)) {
                continue;
            }

            List<FriendEntry> friends = data.friends(player.getUUID());
            List<FriendPosition> positions = new ArrayList<>();
            for (FriendEntry entry : friends) {
                ServerPlayer friend = server.getPlayerList().getPlayer(entry.uuid());
                if (friend == null) {
                    // Offline friends contribute no entry at all.
                    continue;
                }
                // Dimensions are compared by key, so the same coordinates in two different
                // dimensions never count as nearby.
                boolean sameDimension = friend.level().dimension().equals(player.level().dimension());
                // Coordinates are only included for the same dimension; otherwise they are
                // sent as zero and only the online status and the dimension flag apply.
                positions.add(new FriendPosition(friend.getUUID(), friend.getGameProfile().name(),
                        sameDimension, sameDimension ? friend.getX() : 0.0, sameDimension ? friend.getY() : 0.0,
                        sameDimension ? friend.getZ() : 0.0));
            }
            // An empty list is sent too, so the client clears the rows of friends no longer online.
            PacketDistributor.sendToPlayer(player, new FriendPositionsPayload(positions));
        }
    }

}
