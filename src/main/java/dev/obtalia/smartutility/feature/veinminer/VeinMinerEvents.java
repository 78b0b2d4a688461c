package dev.obtalia.smartutility.feature.veinminer;

import dev.obtalia.smartutility.util.BlockSearch;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** Listens for ore breaks and mines the rest of the connected vein. */
final class VeinMinerEvents {

    private final VeinMinerFeature feature;

    /**
     * Set while this feature is mining, so that the {@link BreakBlockEvent} fired by
     * {@code destroyBlock} for every secondary block cannot trigger another vein.
     */
    private boolean mining;

    VeinMinerEvents(VeinMinerFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        // LOWEST priority runs this after every higher-priority listener for the same break.
        gameEventBus.addListener(EventPriority.LOWEST, BreakBlockEvent.class, this::onBreakBlock);
    }

    private void onBreakBlock(BreakBlockEvent event) {
        if (!feature.isEnabled() || mining) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getPlayer() instanceof ServerPlayer player)
                || player instanceof FakePlayer) {
            return;
        }
        if (VeinMinerConfig.sneakToBypass() && player.isShiftKeyDown()) {
            return;
        }

        BlockState origin = event.getState();
        if (!origin.is(Tags.Blocks.ORES)) {
            return;
        }
        if (VeinMinerConfig.requireCorrectTool() && !origin.canHarvestBlock(level, event.getPos(), player)) {
            return;
        }

        // The event already breaks the origin, so 64 leaves 63 for the vein. The minimum of 1
        // leaves 0, and the search is skipped.
        int remaining = VeinMinerConfig.maxBlocks() - 1;
        if (remaining <= 0) {
            return;
        }

        Block target = origin.getBlock();
        // Matches the exact Block of the origin, not the ore tag, so different ores touching it
        // stay. Diagonal contact also counts as connected. The search returns at most remaining
        // positions.
        List<BlockPos> vein = BlockSearch.connected(
                level,
                event.getPos(),
                remaining,
                BlockSearch.Neighbourhood.FACES_AND_DIAGONALS,
                (pos, state) -> state.is(target));
        // Nothing connected; the vanilla break of the origin stands alone.
        if (vein.isEmpty()) {
            return;
        }

        int mined = mineVein(level, player, vein);
        SmartUtilityLog.debugFeature(
                "veinMiner",
                "{} mined {} extra {} for {}",
                player.getGameProfile().name(),
                mined,
                target.getName().getString(),
                event.getPos());
    }

    /**
     * Breaks {@code vein} in list order.
     *
     * @return how many blocks were actually broken
     */
    private int mineVein(ServerLevel level, ServerPlayer player, List<BlockPos> vein) {
        // Captured before mining, so the tool-broke check only fires for a tool that was actually
        // there. A bare-handed start mines on unchecked.
        boolean hadTool = !player.getMainHandItem().isEmpty();
        mining = true;
        try {
            int mined = 0;
            for (BlockPos pos : vein) {
                if (hadTool && player.getMainHandItem().isEmpty()) {
                    // The tool broke partway through; stop instead of mining on bare-handed.
                    break;
                }
                // Checked per block, because a vein can run into spawn protection or an area where
                // the player may not interact.
                if (mayBreak(level, player, pos)) {
                    // destroyBlock can refuse a break, so only true results are counted.
                    if (player.gameMode.destroyBlock(pos)) {
                        mined++;
                    }
                }
            }
            return mined;
        } finally {
            // Cleared in finally so an exception mid-vein does not leave vein mining off for good.
            mining = false;
        }
    }

    /**
     * Whether the player is allowed to break {@code pos}: outside spawn protection and allowed to
     * interact there.
     */
    private static boolean mayBreak(ServerLevel level, ServerPlayer player, BlockPos pos) {
        if (level.getServer().isUnderSpawnProtection(level, pos, player)) {
            return false;
        }
        return level.mayInteract(player, pos);
    }
}
