/*
 * Registers the server-side /backpack command tree and carries out each subcommand against the
 * shared group store that SharedBackpackData.of returns for the running server. Every command
 * first checks that the feature is enabled, then resolves the calling player and looks the group
 * up by name. It then checks ownership, membership or a pending invite before changing the group.
 * Tab completion reads the same store so that it offers only the groups that apply to the caller.
 * Disbanding, whether by the owner leaving or by an explicit disband, goes through one helper.
 * That helper closes open menus, removes the group from the store and returns its items to the
 * owner. Opening builds a vanilla chest menu whose container is the group object itself, so every
 * member who has it open works on the same slots.
 */
package dev.obtalia.smartutility.feature.sharedbackpack;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiPredicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Server-side commands for the shared backpack feature.
 *
 * <p>Ownership and invites are checked here on the server. Every member opening
 * a backpack gets a vanilla {@link ChestMenu} backed directly by the one
 * {@link BackpackGroup}.</p>
 */
final class SharedBackpackEvents {

    /**
     * Each argument name is used both when the node is declared and when its value is read back in
     * the executes lambdas, so the two uses must stay identical or the lookup fails at run time.
     */
    private static final String NAME_ARGUMENT = "name";
    private static final String GROUP_ARGUMENT = "group";
    private static final String PLAYER_ARGUMENT = "player";

    /**
     * Source of the enabled flag checked before every command and of the translation keys used for
     * every message.
     */
    private final SharedBackpackFeature feature;

    SharedBackpackEvents(SharedBackpackFeature feature) {
        this.feature = feature;
    }

    void register(FeatureContext context) {
        // Commands are built inside the RegisterCommandsEvent listener, so the tree is attached to
        // whichever dispatcher the event supplies each time it fires.
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // LEVEL_ALL opens every subcommand to any player. The real access checks live in the
        // handlers below. StringArgumentType.word() accepts a single unquoted word, so group names
        // cannot contain spaces. The invite and kick targets use EntityArgument.player(), which
        // only resolves a single online player.
        event.getDispatcher().register(Commands.literal("backpack")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .then(Commands.literal("create")
                        .then(Commands.argument(NAME_ARGUMENT, StringArgumentType.word())
                                .executes(context -> create(context.getSource(),
                                        StringArgumentType.getString(context, NAME_ARGUMENT)))))
                .then(Commands.literal("invite")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestOwnedGroups)
                                .then(Commands.argument(PLAYER_ARGUMENT, EntityArgument.player())
                                        .executes(context -> invite(context.getSource(),
                                                StringArgumentType.getString(context, GROUP_ARGUMENT),
                                                EntityArgument.getPlayer(context, PLAYER_ARGUMENT))))))
                .then(Commands.literal("accept")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestInvites)
                                .executes(context -> accept(context.getSource(),
                                        StringArgumentType.getString(context, GROUP_ARGUMENT)))))
                .then(Commands.literal("decline")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestInvites)
                                .executes(context -> decline(context.getSource(),
                                        StringArgumentType.getString(context, GROUP_ARGUMENT)))))
                .then(Commands.literal("leave")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestMemberGroups)
                                .executes(context -> leave(context.getSource(),
                                        StringArgumentType.getString(context, GROUP_ARGUMENT)))))
                .then(Commands.literal("kick")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestOwnedGroups)
                                .then(Commands.argument(PLAYER_ARGUMENT, EntityArgument.player())
                                        .executes(context -> kick(context.getSource(),
                                                StringArgumentType.getString(context, GROUP_ARGUMENT),
                                                EntityArgument.getPlayer(context, PLAYER_ARGUMENT))))))
                .then(Commands.literal("disband")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestOwnedGroups)
                                .executes(context -> disband(context.getSource(),
                                        StringArgumentType.getString(context, GROUP_ARGUMENT)))))
                .then(Commands.literal("open")
                        .then(Commands.argument(GROUP_ARGUMENT, StringArgumentType.word())
                                .suggests(this::suggestMemberGroups)
                                .executes(context -> open(context.getSource(),
                                        StringArgumentType.getString(context, GROUP_ARGUMENT)))))
                .then(Commands.literal("list")
                        .executes(context -> list(context.getSource()))));
    }

    // ------------------------------------------------------------------
    //  Suggestions
    // ------------------------------------------------------------------

    private CompletableFuture<Suggestions> suggestMemberGroups(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // The filter accepts everything, so this offers every group that groupsOf returns for the
        // caller. The open and leave subcommands use it.
        return suggestNames(context, builder, (group, player) -> true);
    }

    private CompletableFuture<Suggestions> suggestOwnedGroups(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // The method reference fits BiPredicate<BackpackGroup, UUID> as group.isOwner(playerId).
        // Only groups the caller owns are offered, for invite, kick and disband.
        return suggestNames(context, builder, BackpackGroup::isOwner);
    }

    private CompletableFuture<Suggestions> suggestInvites(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // Suggestions only make sense for a player. Any other source, such as the console, gets an
        // empty suggestion list from buildFuture.
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            List<String> names = new ArrayList<>();
            // Offers the names of groups that have a pending invite for this player, so accept and
            // decline complete only to groups the caller can actually answer.
            SharedBackpackData.of(context.getSource().getServer()).invitesOf(player.getUUID())
                    .forEach(group -> names.add(group.name()));
            return SharedSuggestionProvider.suggest(names, builder);
        }
        return builder.buildFuture();
    }

    private CompletableFuture<Suggestions> suggestNames(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder, BiPredicate<BackpackGroup, UUID> filter) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            List<String> names = new ArrayList<>();
            // Starts from groupsOf for the caller and keeps only the groups that the filter
            // accepts for the caller's UUID.
            SharedBackpackData.of(context.getSource().getServer()).groupsOf(player.getUUID()).stream()
                    .filter(group -> filter.test(group, player.getUUID()))
                    .forEach(group -> names.add(group.name()));
            return SharedSuggestionProvider.suggest(names, builder);
        }
        return builder.buildFuture();
    }

    // ------------------------------------------------------------------
    //  Ownership commands
    // ------------------------------------------------------------------

    private int create(CommandSourceStack source, String name) throws CommandSyntaxException {
        // Checked before getPlayerOrException, so a disabled feature answers even a console source
        // with the disabled message rather than a "not a player" error.
        if (disabled(source)) {
            return 0;
        }
        // Throws CommandSyntaxException for a non-player source, which Brigadier reports as a
        // command failure.
        ServerPlayer player = source.getPlayerOrException();
        SharedBackpackData data = SharedBackpackData.of(source.getServer());

        // Names are unique across all groups on the server, not per owner, because findByName
        // searches the whole store.
        if (data.findByName(name).isPresent()) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.nameTaken"), Component.literal(name)));
            return 0;
        }
        int max = SharedBackpackConfig.maxOwnedGroups();
        // The limit is inclusive. With a maximum of 3, an owner of 3 groups is refused and an
        // owner of 2 may create a third.
        if (data.ownedCount(player.getUUID()) >= max) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.limitReached"), Component.literal(Integer.toString(max))));
            return 0;
        }
        // The container size comes from config at creation time, so a later config change does not
        // resize groups that already exist.
        data.create(name, player.getUUID(), player.getGameProfile().name(), SharedBackpackConfig.size());
        // The false argument keeps the feedback from being broadcast to operators.
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("create.success"),
                Component.literal(name).withStyle(TextUtil.ACCENT),
                Component.literal(name))), false);
        return 1;
    }

    private int invite(CommandSourceStack source, String groupName, ServerPlayer target)
            throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        if (found.isEmpty()) {
            return unknownGroup(source, groupName);
        }
        BackpackGroup group = found.get();
        // Only the owner may invite. The order of the checks decides which refusal message a
        // caller sees when several would apply.
        if (!group.isOwner(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notOwner"), Component.literal(groupName)));
            return 0;
        }
        // This comparison rejects self-invites before the membership check runs, so the owner gets
        // the refused.self message rather than alreadyMember.
        if (target.getUUID().equals(player.getUUID())) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.self")));
            return 0;
        }
        if (group.isMember(target.getUUID())) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.alreadyMember"),
                    Component.literal(target.getGameProfile().name())));
            return 0;
        }
        if (group.isInvited(target.getUUID())) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.alreadyInvited"),
                    Component.literal(target.getGameProfile().name())));
            return 0;
        }
        int max = SharedBackpackConfig.maxMembersPerGroup();
        // The cap counts only current members, not pending invites, so several invites can be
        // outstanding at once. For that reason accept checks the cap again.
        if (group.memberCount() >= max) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.groupFull"), Component.literal(Integer.toString(max))));
            return 0;
        }
        // The target's name is passed along with the UUID, presumably for the group to keep. Both
        // the owner and the invited player get a message.
        group.invite(target.getUUID(), target.getGameProfile().name());
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("invite.sent"),
                Component.literal(target.getGameProfile().name()).withStyle(TextUtil.ACCENT),
                Component.literal(groupName))), false);
        target.sendSystemMessage(TextUtil.prefixed(Component.translatable(
                feature.translationKey("invite.received"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT),
                Component.literal(groupName))));
        return 1;
    }

    // ------------------------------------------------------------------
    //  Membership commands
    // ------------------------------------------------------------------

    private int accept(CommandSourceStack source, String groupName) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        // An unknown group and a missing invite give the same refusal, so a player cannot tell the
        // two apart.
        if (found.isEmpty() || !found.get().isInvited(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.noInvite"), Component.literal(groupName)));
            return 0;
        }
        BackpackGroup group = found.get();
        int max = SharedBackpackConfig.maxMembersPerGroup();
        // Checked again because other invitees may have joined since this invite was sent. For
        // example, with a cap of 4 and 3 members, two pending invitees both pass invite, but only
        // the first one to accept gets in.
        if (group.memberCount() >= max) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.groupFull"), Component.literal(Integer.toString(max))));
            return 0;
        }
        group.acceptInvite(player.getUUID(), player.getGameProfile().name());
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("accept.success"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT))), false);
        // getPlayer returns null when the owner is offline, and in that case no notice is sent.
        ServerPlayer owner = source.getServer().getPlayerList().getPlayer(group.ownerId());
        if (owner != null) {
            owner.sendSystemMessage(TextUtil.prefixed(Component.translatable(
                    feature.translationKey("accept.ownerNotified"),
                    Component.literal(player.getGameProfile().name()).withStyle(TextUtil.ACCENT),
                    Component.literal(groupName))));
        }
        return 1;
    }

    private int decline(CommandSourceStack source, String groupName) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        if (found.isEmpty() || !found.get().isInvited(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.noInvite"), Component.literal(groupName)));
            return 0;
        }
        // Declining only removes the pending invite. The owner is not told.
        found.get().cancelInvite(player.getUUID());
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("decline.success"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT))), false);
        return 1;
    }

    private int leave(CommandSourceStack source, String groupName) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        // Any member, including the owner, passes this check. The branch below splits the owner
        // off.
        if (found.isEmpty() || !found.get().isMember(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notMember"), Component.literal(groupName)));
            return 0;
        }
        BackpackGroup group = found.get();
        // Others are notified and the owner is told before disbandAndReturnContents runs, so its
        // contents-returned message arrives after these.
        if (group.isOwner(player.getUUID())) {
            // The owner leaving disbands the group.
            notifyOthers(source.getServer(), group, player.getUUID(), "leave.disbandedNotice",
                    Component.literal(groupName));
            source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                    feature.translationKey("leave.disbanded"),
                    Component.literal(groupName).withStyle(TextUtil.ACCENT))), false);
            disbandAndReturnContents(source, group, player);
            return 1;
        }
        // An ordinary member leaves without affecting the group's contents. The owner is notified
        // only if online.
        group.removeMember(player.getUUID());
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("leave.success"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT))), false);
        ServerPlayer owner = source.getServer().getPlayerList().getPlayer(group.ownerId());
        if (owner != null) {
            owner.sendSystemMessage(TextUtil.prefixed(Component.translatable(
                    feature.translationKey("leave.memberLeft"),
                    Component.literal(player.getGameProfile().name()).withStyle(TextUtil.ACCENT),
                    Component.literal(groupName))));
        }
        return 1;
    }

    private int kick(CommandSourceStack source, String groupName, ServerPlayer target)
            throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        if (found.isEmpty()) {
            return unknownGroup(source, groupName);
        }
        BackpackGroup group = found.get();
        if (!group.isOwner(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notOwner"), Component.literal(groupName)));
            return 0;
        }
        // Kicking oneself is rejected, so the owner can only leave through leave or disband, and
        // both of those disband the group.
        if (target.getUUID().equals(player.getUUID())) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.cannotKickSelf")));
            return 0;
        }
        // removeMember both removes the target and reports whether it was a member. A false result
        // means nothing changed and the refusal is sent.
        if (!group.removeMember(target.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notMember"), Component.literal(groupName)));
            return 0;
        }
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("kick.success"),
                Component.literal(target.getGameProfile().name()).withStyle(TextUtil.ACCENT),
                Component.literal(groupName))), false);
        // The target is always online here, because EntityArgument.player() only resolves online
        // players.
        target.sendSystemMessage(TextUtil.prefixed(Component.translatable(
                feature.translationKey("kick.kicked"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT))));
        return 1;
    }

    private int disband(CommandSourceStack source, String groupName) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        if (found.isEmpty()) {
            return unknownGroup(source, groupName);
        }
        BackpackGroup group = found.get();
        if (!group.isOwner(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notOwner"), Component.literal(groupName)));
            return 0;
        }
        // Only the other members, and only those online, are told. The owner gets the success
        // message instead.
        notifyOthers(source.getServer(), group, player.getUUID(), "disband.notice",
                Component.literal(groupName));
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("disband.success"),
                Component.literal(groupName).withStyle(TextUtil.ACCENT))), false);
        disbandAndReturnContents(source, group, player);
        return 1;
    }

    /**
     * Closes the backpack for every connected member who has it open, disbands the group
     * and hands its contents to the owner; whatever does not fit is dropped at the owner.
     */
    private void disbandAndReturnContents(CommandSourceStack source, BackpackGroup group, ServerPlayer owner) {
        // Members are checked before the group is dissolved. Anyone whose open ChestMenu is backed
        // by this exact group object is closed out, so no one keeps a menu open on a container
        // that has been emptied and removed.
        for (UUID id : group.memberIds()) {
            ServerPlayer member = source.getServer().getPlayerList().getPlayer(id);
            // Identity comparison with ==, because the menu's container is the group object
            // itself, as createMenu passes it.
            if (member != null && member.containerMenu instanceof ChestMenu chest
                    && chest.getContainer() == group) {
                member.closeContainer();
            }
        }
        // The group is removed from the store first and then dissolved, which yields its item
        // stacks.
        SharedBackpackData.of(source.getServer()).disband(group.id());
        List<ItemStack> contents = group.dissolve();
        // An empty backpack sends no contents-returned message.
        if (contents.isEmpty()) {
            return;
        }
        // The stack count is captured for the message. It counts every returned stack, whether it
        // went into the inventory or was dropped.
        int stacks = contents.size();
        for (ItemStack stack : contents) {
            // Inventory.add moves as much of the stack as fits and shrinks the stack by that
            // amount. Any remainder that is still non-empty is dropped as an item entity at the
            // owner.
            owner.getInventory().add(stack);
            if (!stack.isEmpty()) {
                owner.spawnAtLocation(owner.level(), stack);
            }
        }
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("disband.contentsReturned"),
                Component.literal(Integer.toString(stacks)).withStyle(TextUtil.ACCENT),
                Component.literal(group.name()))), false);
    }

    // ------------------------------------------------------------------
    //  Opening and listing
    // ------------------------------------------------------------------

    private int open(CommandSourceStack source, String groupName) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        Optional<BackpackGroup> found =
                SharedBackpackData.of(source.getServer()).findByName(groupName);
        if (found.isEmpty() || !found.get().isMember(player.getUUID())) {
            source.sendFailure(Component.translatable(
                    feature.translationKey("refused.notMember"), Component.literal(groupName)));
            return 0;
        }
        BackpackGroup group = found.get();
        // Refuses spectators, dead or sleeping players, and anyone who already has a menu other
        // than their own inventory open, so a second container is never stacked over another one.
        if (player.isSpectator() || !player.isAlive() || player.isSleeping()
                || player.containerMenu != player.inventoryMenu) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.unavailable")));
            return 0;
        }
        // The menu title is the group name. Each opener gets a new menu over the same group, so
        // changes by one member show up for the others.
        player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, owner) -> createMenu(containerId, inventory, group),
                Component.literal(group.name())));
        return 1;
    }

    private int list(CommandSourceStack source) throws CommandSyntaxException {
        if (disabled(source)) {
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        SharedBackpackData data = SharedBackpackData.of(source.getServer());
        // Groups and invites are read once up front, so every line of the listing reflects the
        // same moment.
        List<BackpackGroup> groups = data.groupsOf(player.getUUID());
        List<BackpackGroup> invites = data.invitesOf(player.getUUID());

        source.sendSuccess(() -> Component.translatable(feature.translationKey("list.title"))
                .withStyle(TextUtil.ACCENT, ChatFormatting.BOLD), false);
        if (groups.isEmpty()) {
            source.sendSuccess(() -> Component.translatable(feature.translationKey("list.empty"))
                    .withStyle(TextUtil.MUTED), false);
        } else {
            for (BackpackGroup group : groups) {
                // The role is evaluated outside the lambda so that the supplier captures a plain
                // boolean.
                boolean owner = group.isOwner(player.getUUID());
                source.sendSuccess(() -> TextUtil.entry(Component.literal(group.name()),
                        Component.translatable(feature.translationKey(
                                owner ? "list.roleOwner" : "list.roleMember"))), false);
            }
        }
        if (!invites.isEmpty()) {
            source.sendSuccess(() -> Component.translatable(feature.translationKey("list.pendingTitle"))
                    .withStyle(TextUtil.MUTED), false);
            for (BackpackGroup group : invites) {
                source.sendSuccess(() -> Component.translatable(
                        feature.translationKey("list.pendingHint"),
                        Component.literal(group.name()).withStyle(TextUtil.VALUE),
                        Component.literal(group.name())), false);
            }
        }
        // The command result is the number of groups the player belongs to. Pending invites are
        // not counted, so a player with none returns 0 even though the listing succeeded.
        return groups.size();
    }

    // ------------------------------------------------------------------
    //  Shared helpers
    // ------------------------------------------------------------------

    private boolean disabled(CommandSourceStack source) {
        // Returns true after sending the refusal itself, so callers only need to return 0.
        if (feature.isEnabled()) {
            return false;
        }
        source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
        return true;
    }

    private int unknownGroup(CommandSourceStack source, String name) {
        source.sendFailure(Component.translatable(
                feature.translationKey("refused.unknownGroup"), Component.literal(name)));
        // Always returns 0 so callers can return its result directly as the command result.
        return 0;
    }

    private void notifyOthers(MinecraftServer server, BackpackGroup group, UUID actor,
            String translationSuffix, Component... args) {
        // Goes through otherMemberIds(actor) rather than all members and skips anyone not online.
        // Messages are not queued for offline players.
        for (UUID id : group.otherMemberIds(actor)) {
            ServerPlayer member = server.getPlayerList().getPlayer(id);
            if (member != null) {
                // The cast passes the components as the format arguments of the translation.
                member.sendSystemMessage(TextUtil.prefixed(
                        Component.translatable(feature.translationKey(translationSuffix), (Object[]) args)));
            }
        }
    }

    /** A vanilla chest menu backed directly by the group; more than 27 slots get six rows. */
    private static AbstractContainerMenu createMenu(int containerId, Inventory inventory, BackpackGroup group) {
        // A container of up to 27 slots gets three rows and anything larger gets six. For example,
        // 27 slots gives threeRows and 54 gives sixRows. The group is passed as the container, so
        // the menu reads and writes its slots directly.
        return group.getContainerSize() > 27
                ? ChestMenu.sixRows(containerId, inventory, group)
                : ChestMenu.threeRows(containerId, inventory, group);
    }
}
