/*
 * Reacts to block breaks in a server level by players that are not fake players. When the broken
 * block is a log, it asks LeafDecaySearch for the leaves left without support and decays each one
 * in the same call. Decaying drops a leaf's resources and removes it, and a debug line records the
 * count.
 */
package dev.obtalia.smartutility.feature.fastleafdecay;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** Breaking a log triggers the scan and decay, separated from the feature contract. */
final class FastLeafDecayEvents {
    private final FastLeafDecayFeature feature;

    FastLeafDecayEvents(FastLeafDecayFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        gameEventBus.addListener(EventPriority.LOWEST, BreakBlockEvent.class, this::onBreakBlock);
    }

    private void onBreakBlock(BreakBlockEvent event) {
        if (!feature.isEnabled()) {
            return;
        }
        // A null player is not an instance of FakePlayer, so breaks without a player still pass
        // this check.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getPlayer() instanceof FakePlayer) {
            return;
        }
        BlockState broken = event.getState();
        // The state comes from the event, so the tag check sees the log even if the world already
        // shows something else there.
        if (!broken.is(BlockTags.LOGS)) {
            return;
        }
        BlockPos brokenPos = event.getPos();
        // LeafDecaySearch treats brokenPos as giving no support, so the result does not depend on
        // whether the log is still in the world when this runs.
        List<BlockPos> orphaned = LeafDecaySearch.orphanedLeaves(level, brokenPos);
        if (orphaned.isEmpty()) {
            return;
        }
        for (BlockPos pos : orphaned) {
            decay(level, pos);
        }
        SmartUtilityLog.debugFeature("fastLeafDecay", "Decayed {} leaves after {} was broken at {}",
                orphaned.size(), broken.getBlock().getName().getString(), brokenPos);
    }

    /**
     * Drops the leaf's resources and removes it; positions that are no longer leaves are skipped.
     */
    private static void decay(ServerLevel level, BlockPos pos) {
        // The state is read again because the list was built before any removals, and a position
        // that is no longer a leaf is skipped.
        BlockState state = level.getBlockState(pos);
        if (!state.is(BlockTags.LEAVES)) {
            return;
        }
        // Drops are computed without a tool or player.
        Block.dropResources(state, level, pos);
        level.removeBlock(pos, false);
    }
}
