/*
 * Listens on the game event bus at lowest priority and, when a real server player breaks a log,
 * hands the rest of the tree to TreeFelling.fell. Checks run in a fixed order: feature switch and
 * re-entry guard, server level and non-fake player, sneak bypass, log tag, held tool, and finally
 * the block budget. The felling flag is the only shared state; it stays set only for the duration
 * of fell and is cleared in a finally block, so an exception cannot leave the listener ignoring
 * breaks forever.
 */
package dev.obtalia.smartutility.feature.treecapitator;

import dev.obtalia.smartutility.util.SmartUtilityLog;
import dev.obtalia.smartutility.util.TreeFelling;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** Listens for breaks and fells the tree from any of its logs. */
final class TreeCapitatorEvents {

    private final TreeCapitatorFeature feature;

    /** Set while this feature is breaking blocks, so it never reacts to its own work. */
    private boolean felling;

    TreeCapitatorEvents(TreeCapitatorFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        gameEventBus.addListener(EventPriority.LOWEST, BreakBlockEvent.class, this::onBreakBlock);
    }

    private void onBreakBlock(BreakBlockEvent event) {
        if (!feature.isEnabled() || felling) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getPlayer() instanceof ServerPlayer player)
                || player instanceof FakePlayer) {
            return;
        }
        // Sneaking skips felling only while the bypass setting is on; with it off, sneaking fells
        // like any other break.
        if (TreeCapitatorConfig.sneakToBypass() && player.isShiftKeyDown()) {
            return;
        }

        BlockState origin = event.getState();
        if (!origin.is(BlockTags.LOGS)) {
            return;
        }
        if (TreeCapitatorConfig.requireCorrectTool() && !player.getMainHandItem().isCorrectToolForDrops(origin)) {
            return;
        }

        // The broken log counts toward maxBlocks, so fell receives one less; the default of 128
        // allows 127 more logs.
        int remaining = TreeCapitatorConfig.maxBlocks() - 1;
        if (remaining <= 0) {
            return;
        }

        BlockPos originPos = event.getPos();
        // Set before fell so that breaks fell causes itself return at the guard above.
        felling = true;
        int felled;
        try {
            felled = TreeFelling.fell(
                    level,
                    player,
                    originPos,
                    origin,
                    remaining,
                    TreeCapitatorConfig.requireLeaves());
        } finally {
            felling = false;
        }
        // Negative results are not logged; only counts of zero or more reach the debug line.
        if (felled < 0) {
            return;
        }

        SmartUtilityLog.debugFeature(
                "treeCapitator",
                "{} felled {} extra {} from {}",
                player.getGameProfile().name(),
                felled,
                origin.getBlock().getName().getString(),
                originPos);
    }
}
