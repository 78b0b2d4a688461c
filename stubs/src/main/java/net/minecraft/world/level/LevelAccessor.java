// Stand-in for Minecraft's LevelAccessor: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Read and write access to a level's blocks. */
public interface LevelAccessor {
    boolean isClientSide();

    RandomSource getRandom();

    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
