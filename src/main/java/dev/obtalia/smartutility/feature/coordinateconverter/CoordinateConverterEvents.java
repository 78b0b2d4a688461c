/*
 * Adds /nether and /overworld commands that report where the player's block position maps to in
 * the other dimension, without moving anyone. Each run checks the feature toggle and requires a
 * player who is in the starting dimension. It then scales X and Z by eight and clamps Y against
 * the target level. The reply is a prefixed chat line whose coordinates copy to the clipboard when
 * clicked. Refusals send a failure message and return 0, and success returns 1.
 */
package dev.obtalia.smartutility.feature.coordinateconverter;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.TextUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jspecify.annotations.Nullable;

/**
 * Registers the two converter commands and translates coordinates between the Overworld and the Nether.
 *
 * <p>The horizontal axes scale by eight. The vertical axis is kept as it is, only clamped into the target
 * dimension.
 */
final class CoordinateConverterEvents {
    private final CoordinateConverterFeature feature;

    CoordinateConverterEvents(CoordinateConverterFeature feature) {
        this.feature = feature;
    }

    void register(FeatureContext context) {
        context.gameEventBus().addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Everyone may run both commands. The feature toggle is checked inside each run instead,
        // so the commands stay registered and answer with a refusal while the feature is off.
        event.getDispatcher().register(Commands.literal("nether")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> toNether(context.getSource())));
        event.getDispatcher().register(Commands.literal("overworld")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> toOverworld(context.getSource())));
    }

    private int toNether(CommandSourceStack source) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }

        // Throws for a source that is not a player, such as the console, which ends the command
        // with an error instead of a result.
        ServerPlayer player = source.getPlayerOrException();
        if (player.level().dimension() != Level.OVERWORLD) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.wrongDimension.nether")));
            return 0;
        }

        BlockPos pos = player.blockPosition();
        // floorDiv rounds toward negative infinity, so negative positions land in the right Nether
        // block. X = -17 gives -3, where plain division would give -2, and X = 17 gives 2.
        BlockPos converted = new BlockPos(
                Math.floorDiv(pos.getX(), 8), clampY(source.getServer().getLevel(Level.NETHER), pos.getY()), Math.floorDiv(pos.getZ(), 8));
        source.sendSuccess(() -> TextUtil.prefixed(
                Component.translatable(feature.translationKey("nether.result"), coordinates(converted))), false);
        return 1;
    }

    private int toOverworld(CommandSourceStack source) throws CommandSyntaxException {
        if (!feature.isEnabled()) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.disabled")));
            return 0;
        }

        ServerPlayer player = source.getPlayerOrException();
        if (player.level().dimension() != Level.NETHER) {
            source.sendFailure(Component.translatable(feature.translationKey("refused.wrongDimension.overworld")));
            return 0;
        }

        BlockPos pos = player.blockPosition();
        // Multiplying back lands on the corner of the matching 8×8 column rather than the exact
        // spot the player left, so a Nether X of -3 gives -24.
        BlockPos converted = new BlockPos(
                pos.getX() * 8, clampY(source.getServer().getLevel(Level.OVERWORLD), pos.getY()), pos.getZ() * 8);
        source.sendSuccess(() -> TextUtil.prefixed(
                Component.translatable(feature.translationKey("overworld.result"), coordinates(converted))), false);
        return 1;
    }

    /** Clamps a height into the target dimension's logical height, or keeps it as it is when the level is not loaded. */
    private static int clampY(@Nullable ServerLevel target, int y) {
        // getLevel can return null, and then the height passes through unchanged instead of
        // failing the command.
        if (target == null) {
            return y;
        }

        int min = target.getMinY();
        // The upper bound is the lower of getMaxY and the last block of the logical height. With a
        // minimum of 0 and a logical height of 128, max is 127, so a Y of 200 reports 127 and a Y
        // of -10 reports 0.
        int max = Math.min(target.getMaxY(), min + target.dimensionType().logicalHeight() - 1);
        return Mth.clamp(y, min, max);
    }

    private MutableComponent coordinates(BlockPos position) {
        MutableComponent text = Component.literal(position.getX() + ", " + position.getY() + ", " + position.getZ())
                .withStyle(TextUtil.ACCENT);
        // The display text uses commas and the copied text uses spaces, the form coordinate
        // arguments take when pasted into a command.
        String clipboard = position.getX() + " " + position.getY() + " " + position.getZ();
        return text.withStyle(style -> style
                .withClickEvent(new ClickEvent.CopyToClipboard(clipboard))
                .withHoverEvent(new HoverEvent.ShowText(Component.translatable(feature.translationKey("copyHint")))));
    }
}
