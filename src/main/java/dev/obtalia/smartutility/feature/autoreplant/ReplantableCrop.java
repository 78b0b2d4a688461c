package dev.obtalia.smartutility.feature.autoreplant;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The block to put back and the item it is planted from, when a broken state is a harvest
 * ready to re-grow.
 */
record ReplantableCrop(BlockState state, Item seed) {
    /** Returns the replant for a broken state, or {@code null} when it is not grown or has no seed item. */
    static @Nullable ReplantableCrop of(BlockState broken, ServerLevel level, BlockPos pos) {
        // The growth check runs first, so a crop that is not fully grown never looks up a seed.
        BlockState replant = replantStateOf(broken);
        if (replant == null) {
            return null;
        }
        Item seed = seedOf(broken, level, pos);
        return seed == null ? null : new ReplantableCrop(replant, seed);
    }

    private static @Nullable BlockState replantStateOf(BlockState broken) {
        Block block = broken.getBlock();
        if (block instanceof CropBlock crop) {
            // Only fully grown crops qualify. The block's own age property decides this, so crops
            // with a different maximum age work too.
            return crop.isMaxAge(broken) ? crop.getStateForAge(0) : null;
        }
        if (block instanceof NetherWartBlock) {
            // Nether wart is fully grown at age 3 and cocoa at age 2. setValue keeps the other
            // properties, so the pod still faces its log.
            if (AutoReplantConfig.replantNetherWart() && broken.getValue(NetherWartBlock.AGE) >= 3) {
                return broken.setValue(NetherWartBlock.AGE, 0);
            }
            return null;
        }
        if (block instanceof CocoaBlock) {
            if (AutoReplantConfig.replantCocoa() && broken.getValue(CocoaBlock.AGE) >= 2) {
                return broken.setValue(CocoaBlock.AGE, 0);
            }
            return null;
        }
        return null;
    }

    private static @Nullable Item seedOf(BlockState broken, ServerLevel level, BlockPos pos) {
        // Cocoa's seed is fixed as cocoa beans. Other blocks use their pick-block item, for
        // example wheat gives wheat seeds.
        if (broken.getBlock() instanceof CocoaBlock) {
            return Items.COCOA_BEANS;
        }
        ItemStack seed = broken.getCloneItemStack(level, pos, false);
        // An empty pick-block stack means no seed, so the block is not replanted.
        return seed.isEmpty() ? null : seed.getItem();
    }
}
