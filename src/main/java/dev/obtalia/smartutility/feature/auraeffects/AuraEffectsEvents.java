/*
 * Wires auras into the game: an /aura command lets a player view, pick or clear a style, and a
 * post-tick listener spawns the chosen particles for selected players once per configured
 * interval. Selections live in AuraSelection, which the commands write, logout clears and the
 * pulse reads. Each command handler and the tick listener check the feature toggle first, so
 * disabling refuses commands and stops particles.
 */
package dev.obtalia.smartutility.feature.auraeffects;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

final class AuraEffectsEvents {
    private final AuraEffectsFeature feature;
    /**
     * Ticks since the last pulse; reset on each pulse and on every tick while the feature is
     * disabled, so re-enabling waits a full interval.
     */
    private int ticksSincePulse;

    AuraEffectsEvents(AuraEffectsFeature feature) {
        this.feature = feature;
    }

    void register(FeatureContext context) {
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
        context.gameEventBus().addListener(ServerTickEvent.Post.class, this::onServerTick);
        context.gameEventBus().addListener(PlayerEvent.PlayerLoggedOutEvent.class, this::onLoggedOut);
    }

    /**
     * No argument shows status, 'off' clears, and one literal per AuraStyle selects; permission
     * level ALL lets any player run it.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("aura")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> status(context.getSource()))
                .then(Commands.literal("off").executes(context -> off(context.getSource())));
        for (AuraStyle style : AuraStyle.values()) {
            root.then(Commands.literal(style.commandName())
                    .executes(context -> select(context.getSource(), style)));
        }
        event.getDispatcher().register(root);
    }

    private int status(CommandSourceStack source) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        // Fails with a CommandSyntaxException for a non-player source such as the console; the
        // enabled check runs first, so when the feature is off the console gets the disabled
        // message instead.
        ServerPlayer player = source.getPlayerOrException();
        AuraStyle current = AuraSelection.get(player.getUUID());
        if (current == null) {
            source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(feature.translationKey("status.none"))), false);
        } else {
            source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                    feature.translationKey("status.current"),
                    Component.translatable(current.translationKey()).withStyle(TextUtil.ACCENT))), false);
        }
        return 1;
    }

    private int select(CommandSourceStack source, AuraStyle style) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        // Replaces any earlier style, so a player holds at most one aura.
        AuraSelection.set(player.getUUID(), style);
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(
                feature.translationKey("select.success"),
                Component.translatable(style.translationKey()).withStyle(TextUtil.ACCENT))), false);
        return 1;
    }

    private int off(CommandSourceStack source) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        AuraSelection.clear(player.getUUID());
        source.sendSuccess(() -> TextUtil.prefixed(Component.translatable(feature.translationKey("off.success"))), false);
        return 1;
    }

    /**
     * A player who rejoins starts with no aura.
     */
    private void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        AuraSelection.clear(event.getEntity().getUUID());
    }

    private void onServerTick(ServerTickEvent.Post event) {
        if (!feature.isEnabled()) {
            ticksSincePulse = 0;
            return;
        }
        // Pre-increments, so with a 20-tick interval the pulse fires on the twentieth tick after
        // the last one; the interval is re-read each tick, so config changes take effect without a
        // restart of the count.
        if (++ticksSincePulse < AuraEffectsConfig.intervalTicks()) {
            return;
        }
        ticksSincePulse = 0;
        pulse(event.getServer());
    }

    private void pulse(MinecraftServer server) {
        int count = AuraEffectsConfig.particleCount();
        for (Map.Entry<UUID, AuraStyle> entry : AuraSelection.active().entrySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // Skips selections whose player is not in the player list; the pattern match supplies
            // the ServerLevel that sendParticles needs.
            if (player != null && player.level() instanceof ServerLevel level) {
                // Spawns count particles centred one block above the player's feet, spread 0.4
                // horizontally and 0.6 vertically, at speed 0.01.
                level.sendParticles(entry.getValue().particle(), player.getX(),
                        player.getY() + 1.0D, player.getZ(),
                        count, 0.4D, 0.6D, 0.4D, 0.01D);
            }
        }
    }
}
