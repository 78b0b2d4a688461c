/*
 * Listens for living deaths and, while the feature is enabled, sends a real server player who died
 * up to three private lines: the coordinates, then optionally the dimension and the cause. Options
 * are read from DeathCoordinatesConfig on each death, so changes take effect without registering
 * again. The same position and dimension feed an optional console line and a debug line.
 */
package dev.obtalia.smartutility.feature.deathcoordinates;

import dev.obtalia.smartutility.util.SmartUtilityLog;
import dev.obtalia.smartutility.util.TextUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** Event wiring for the death coordinates message, separated from the feature contract. */
final class DeathCoordinatesEvents {
    private final DeathCoordinatesFeature feature;

    DeathCoordinatesEvents(DeathCoordinatesFeature feature) {
        this.feature = feature;
    }

    /**
     * LOWEST priority means listeners registered at higher priorities have already handled the
     * event before this one runs.
     */
    void register(IEventBus gameEventBus) {
        gameEventBus.addListener(EventPriority.LOWEST, LivingDeathEvent.class, this::onLivingDeath);
    }

    private void onLivingDeath(LivingDeathEvent event) {
        // The listener stays registered for the whole session, so the enabled flag is checked on
        // each death and a toggle applies from the next one.
        if (!feature.isEnabled()) {
            return;
        }
        // FakePlayer extends ServerPlayer, so it needs its own check; the pattern binds player
        // only for real server players.
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }

        // blockPosition floors each coordinate, so a player at x = -0.5 is reported at -1.
        BlockPos position = player.blockPosition();
        // The dimension key is rendered as "namespace:path" and reused for the message, the
        // console line and the debug line.
        String dimension = player.level().dimension().identifier().toString();
        // The coordinates line is always sent; the clickable coordinates are passed in as the
        // translation argument.
        player.sendSystemMessage(TextUtil.prefixed(
                Component.translatable("smartutility.feature.deathCoordinates.message",
                        coordinates(position))));
        if (DeathCoordinatesConfig.showDimension()) {
            player.sendSystemMessage(TextUtil.entry(
                    "smartutility.feature.deathCoordinates.dimension", TextUtil.value(dimension)));
        }
        if (DeathCoordinatesConfig.showDeathCause()) {
            // copy() gives a mutable copy of the death message, so withStyle can restyle it
            // without touching the component the damage source returned.
            player.sendSystemMessage(TextUtil.entry(
                    Component.translatable("smartutility.feature.deathCoordinates.cause"),
                    event.getSource().getLocalizedDeathMessage(player).copy()
                            .withStyle(TextUtil.VALUE)));
        }

        if (DeathCoordinatesConfig.logToConsole()) {
            SmartUtilityLog.info("{} died at {} {} {} in {}", player.getGameProfile().name(),
                    position.getX(), position.getY(), position.getZ(), dimension);
        }
        SmartUtilityLog.debugFeature("deathCoordinates", "Reported death of {} at {} in {}",
                player.getGameProfile().name(), position, dimension);
    }

    /** The coordinates, copyable on click when the config asks for it. */
    private static MutableComponent coordinates(BlockPos position) {
        // The display form uses commas, for example "10, 64, -3".
        MutableComponent text = Component.literal(
                position.getX() + ", " + position.getY() + ", " + position.getZ())
                .withStyle(TextUtil.ACCENT);
        if (!DeathCoordinatesConfig.clickToCopy()) {
            return text;
        }
        // The copied form uses spaces, for example "10 64 -3", which differs from the displayed
        // text so it can be pasted as command arguments.
        String clipboard = position.getX() + " " + position.getY() + " " + position.getZ();
        // The click and hover events are added on top of the accent style already set above.
        return text.withStyle(style -> style
                .withClickEvent(new ClickEvent.CopyToClipboard(clipboard))
                .withHoverEvent(new HoverEvent.ShowText(
                        Component.translatable("smartutility.feature.deathCoordinates.copyHint"))));
    }
}
