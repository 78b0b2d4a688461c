/*
 * Records a player's position as their /back point on death and on command teleports, and
 * registers the /back command that sends them there. Both recording hooks write through remember
 * into BackData, and /back reads the stored point back from it. Because /back fires the
 * teleport-command event itself, the recording hook also runs during /back, so each use stores the
 * spot being left.
 */
package dev.obtalia.smartutility.feature.back;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.smartutility.core.FeatureContext;

import java.util.Optional;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Records {@code /back} points and registers the command. Each hook checks {@link BackFeature#isEnabled} before doing
 * anything; the hooks stay registered even while the feature is disabled rather than unregistering.
 */
final class BackEvents {
  private final BackFeature feature;

  BackEvents(BackFeature feature) {
    this.feature = feature;
  }

  void register(FeatureContext context) {
    context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    // Both recording hooks use LOWEST priority, so they run after listeners of higher priority on
    // the same event.
    context.gameEventBus()
        .addListener(EventPriority.LOWEST, LivingDeathEvent.class, this::onLivingDeath);
    context.gameEventBus().addListener(
        EventPriority.LOWEST, EntityTeleportEvent.TeleportCommand.class, this::onTeleportCommand);
  }

  private void onLivingDeath(LivingDeathEvent event) {
    if (!feature.isEnabled() || !BackConfig.recordDeaths()) {
      return;
    }
    // Fake players are skipped, so only real players get stored points.
    if (event.getEntity() instanceof ServerPlayer player && !(player instanceof FakePlayer)) {
      remember(player);
    }
  }

  /**
   * Also runs for /back's own teleport (fired at the EventHooks call in back), which stores the
   * spot being left, so a second /back returns there.
   */
  private void onTeleportCommand(EntityTeleportEvent.TeleportCommand event) {
    if (!feature.isEnabled() || !BackConfig.recordTeleports()) {
      return;
    }
    if (event.getEntity() instanceof ServerPlayer player && !(player instanceof FakePlayer)) {
      remember(player);
    }
  }

  /**
   * Stores the current dimension, position and rotation, replacing any earlier point for the
   * player.
   */
  private static void remember(ServerPlayer player) {
    BackData.of(player.level().getServer()).set(player.getUUID(), new BackPoint(
        player.level().dimension(), player.getX(), player.getY(), player.getZ(),
        player.getYRot(), player.getXRot()));
  }

  private void onRegisterCommands(RegisterCommandsEvent event) {
    event.getDispatcher().register(
        Commands.literal("back")
            .requires(Commands.hasPermission(Commands.LEVEL_ALL))
            .executes(context -> back(context.getSource())));
  }

  /**
   * Returns 1 after a teleport and 0 for each refusal; getPlayerOrException throws when the source
   * is not a player.
   */
  private int back(CommandSourceStack source) throws CommandSyntaxException {
    if (!feature.isEnabled()) {
      source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
      return 0;
    }
    ServerPlayer player = source.getPlayerOrException();
    Optional<BackPoint> found = BackData.of(source.getServer()).find(player.getUUID());
    if (found.isEmpty()) {
      source.sendFailure(Component.translatable(feature.translationKey("refused.noPoint")));
      return 0;
    }
    BackPoint point = found.get();
    // The stored dimension may no longer exist on this server, in which case getLevel gives null.
    ServerLevel level = source.getServer().getLevel(point.dimension());
    if (level == null) {
      source.sendFailure(Component.translatable(feature.translationKey("refused.dimensionMissing")));
      return 0;
    }
    // A point below the level's minimum height is refused, e.g. a void death stored at y -70 in a
    // level whose minimum is -64.
    if (point.y() < level.getMinY()) {
      source.sendFailure(Component.translatable(feature.translationKey("refused.void")));
      return 0;
    }
    EntityTeleportEvent.TeleportCommand teleport = EventHooks.onEntityTeleportCommand(
        player, level, point.x(), point.y(), point.z());
    // A listener that cancels the event stops /back with no message sent.
    if (teleport.isCanceled()) {
      return 0;
    }
    // Position comes from the event's targets, which listeners may have changed, while rotation
    // comes from the stored point.
    player.teleportTo(level, teleport.getTargetX(), teleport.getTargetY(), teleport.getTargetZ(),
        Set.of(), point.yaw(), point.pitch(), true);
    return 1;
  }
}
