package dev.obtalia.smartutility.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Breaks a whole trunk as the player would, one block at a time.
 */
public final class TreeFelling {
	private TreeFelling() {
	}

	/**
	 * Fells the trunk connected to the picked block.
	 *
	 * @return the number of blocks removed, and -1 when there is no trunk to fell or
	 *         natural leaves are required but none touch it
	 */
	public static int fell(
			ServerLevel level,
			ServerPlayer player,
			BlockPos originPos,
			BlockState origin,
			int maxBlocks,
			boolean requireLeaves
	) {
		// Only logs of the same block at or above the picked block count.
		List<BlockPos> trunk = BlockSearch.connected(
				level,
				originPos,
				maxBlocks,
				BlockSearch.Neighbourhood.FACES_AND_DIAGONALS,
				(pos, state) -> pos.getY() >= originPos.getY() && state.is(origin.getBlock())
		);
		// -1 rather than 0, so callers can tell "no tree here" apart from "tree found but nothing
		// could be broken".
		if (trunk.isEmpty()) {
			return -1;
		}

		// Touching natural leaves tells a tree from a build; persistent leaves do not count.
		if (requireLeaves && !hasNaturalLeaves(level, originPos, trunk)) {
			return -1;
		}

		return destroy(level, player, trunk);
	}

	private static boolean hasNaturalLeaves(ServerLevel level, BlockPos originPos, List<BlockPos> trunk) {
		if (touchesNaturalLeaf(level, originPos)) {
			return true;
		}

		for (BlockPos pos : trunk) {
			if (touchesNaturalLeaf(level, pos)) {
				return true;
			}
		}

		return false;
	}

	private static boolean touchesNaturalLeaf(ServerLevel level, BlockPos pos) {
		// Only the six face neighbours count here, unlike the diagonal trunk search.
		for (Direction direction : Direction.values()) {
			BlockState neighbour = level.getBlockState(pos.relative(direction));
			if (!neighbour.is(BlockTags.LEAVES)) {
				continue;
			}

			// Leaves in the tag that lack the PERSISTENT property count as natural.
			if (!neighbour.hasProperty(LeavesBlock.PERSISTENT) || !neighbour.getValue(LeavesBlock.PERSISTENT)) {
				return true;
			}
		}

		return false;
	}

	private static int destroy(ServerLevel level, ServerPlayer player, List<BlockPos> trunk) {
		// If the hand starts empty this check never stops the loop. Only a tool that runs out
		// partway through stops it.
		boolean hadTool = !player.getMainHandItem().isEmpty();
		int felled = 0;

		for (BlockPos pos : trunk) {
			if (hadTool && player.getMainHandItem().isEmpty()) {
				// The tool broke; stop here.
				break;
			}

			// Blocked positions are skipped, and the rest of the trunk still falls.
			if (!mayBreak(level, player, pos)) {
				continue;
			}

			// Goes through normal player breaking, so drops, tool wear and break events apply.
			// Only blocks actually removed are counted.
			if (player.gameMode.destroyBlock(pos)) {
				felled++;
			}
		}

		return felled;
	}

	private static boolean mayBreak(ServerLevel level, ServerPlayer player, BlockPos pos) {
		// Spawn protection is checked before the general interaction rule.
		if (level.getServer().isUnderSpawnProtection(level, pos, player)) {
			return false;
		}

		return level.mayInteract(player, pos);
	}
}
