package dev.obtalia.smartutility.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Breadth-first search over blocks joined to an origin.
 */
public final class BlockSearch {
	private BlockSearch() {
	}

	/**
	 * Which surrounding positions count as joined.
	 */
	public enum Neighbourhood {
		/** The 26 positions around a block: faces, edges and corners. */
		FACES_AND_DIAGONALS
	}

	/**
	 * @return the positions joined to the origin through blocks that match, nearest first, at
	 *         most maxBlocks of them; the origin itself is not in the list
	 */
	public static List<BlockPos> connected(ServerLevel level, BlockPos origin, int maxBlocks,
										   Neighbourhood neighbourhood, BiPredicate<BlockPos, BlockState> matches) {
		List<BlockPos> found = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		seen.add(origin);
		queue.add(origin);
		while (!queue.isEmpty() && found.size() < maxBlocks) {
			BlockPos current = queue.poll();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					for (int dz = -1; dz <= 1; dz++) {
						BlockPos next = current.offset(dx, dy, dz);
						if (found.size() >= maxBlocks || !seen.add(next)) {
							continue;
						}
						if (matches.test(next, level.getBlockState(next))) {
							found.add(next);
							queue.add(next);
						}
					}
				}
			}
		}
		return found;
	}
}
