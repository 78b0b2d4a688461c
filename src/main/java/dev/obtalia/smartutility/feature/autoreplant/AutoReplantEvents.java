package dev.obtalia.smartutility.feature.autoreplant;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Replants from BlockDropsEvent so that the seed can be taken out of the drop list before the
 * items spawn.
 */
final class AutoReplantEvents {
    private final AutoReplantFeature feature;

    AutoReplantEvents(AutoReplantFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        // LOWEST priority lets other listeners change the drops and the block first. The seed and
        // empty-spot checks then see their final result.
        gameEventBus.addListener(EventPriority.LOWEST, BlockDropsEvent.class, this::onBlockDrops);
    }

    private void onBlockDrops(BlockDropsEvent event) {
        if (!feature.isEnabled()) {
            return;
        }
        // Fake players count as no player, so requirePlayer rejects them along with pistons and
        // explosions.
        ServerPlayer player = event.getBreaker() instanceof ServerPlayer candidate
                && !(candidate instanceof FakePlayer) ? candidate : null;
        if (player == null && AutoReplantConfig.requirePlayer()) {
            return;
        }
        // Only a real player can use sneaking to bypass the replant.
        if (player != null && AutoReplantConfig.sneakToBypass() && player.isShiftKeyDown()) {
            return;
        }
        ServerLevel level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!level.getBlockState(pos).isAir()) {
            // Something else already put a block there; planting on top of it would
            // delete it, which is far worse than one missed seed.
            return;
        }
        ReplantableCrop crop = ReplantableCrop.of(event.getState(), level, pos);
        if (crop == null) {
            return;
        }
        // Skips the replant when the soil or log below can no longer hold the crop.
        if (!crop.state().canSurvive(level, pos)) {
            return;
        }
        // The seed is taken before the block is placed, so a missing seed leaves both the drops
        // and the spot untouched.
        if (AutoReplantConfig.consumeSeed() && !takeSeed(event.getDrops(), crop.seed())) {
            // No seed means nothing to grow back from. Plant only when a seed comes
            // out of the harvest, not as a free shortcut.
            return;
        }
        level.setBlockAndUpdate(pos, crop.state());
        SmartUtilityLog.debugFeature("autoReplant", "Replanted {} at {} for {}",
                crop.state().getBlock().getName().getString(), pos,
                player == null ? "no player" : player.getGameProfile().name());
    }

    /**
     * Removes one seed from the drop list and reports whether there was one.
     */
    private static boolean takeSeed(List<ItemEntity> drops, Item seed) {
        // Only the first matching drop loses one item. A stack of 3 becomes 2, and a single seed
        // drop is removed entirely.
        Iterator<ItemEntity> iterator = drops.iterator();
        while (iterator.hasNext()) {
            ItemEntity drop = iterator.next();
            ItemStack stack = drop.getItem();
            if (!stack.is(seed)) {
                continue;
            }
            // Shrinks a copy and sets it back on the entity instead of changing the entity's stack
            // in place.
            ItemStack remaining = stack.copy();
            remaining.shrink(1);
            if (remaining.isEmpty()) {
                iterator.remove();
            } else {
                drop.setItem(remaining);
            }
            return true;
        }
        return false;
    }
}
