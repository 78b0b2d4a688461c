package dev.obtalia.smartutility.feature.fastleafdecay;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds the leaves that lose their last support once a log is broken, so they can be decayed at
 * once rather than on vanilla's schedule.
 *
 * <p>A leaf's distance is one more than the smallest distance among its six neighbours, and a leaf
 * whose distance reaches 7 counts as orphaned. Every distance is bounded by 7, so the relaxation
 * runs at most 7 passes.</p>
 */
final class LeafDecaySearch {
    /**
     * Vanilla leaves store a distance from 1 to 7 and decay at 7; this mirrors that cap.
     */
    private static final int DECAY_DISTANCE = 7;

    private LeafDecaySearch() {
    }

    /** The leaves in range that the break has orphaned. */
    static List<BlockPos> orphanedLeaves(ServerLevel level, BlockPos brokenPos) {
        Set<BlockPos> candidates = collectNearbyLeaves(level, brokenPos);
        if (candidates.isEmpty()) {
            return List.of();
        }
        Map<BlockPos, Integer> distances = relaxDistances(level, brokenPos, candidates);
        List<BlockPos> orphaned = new ArrayList<>();
        for (BlockPos pos : candidates) {
            // Every candidate has an entry, so get never returns null here; a leaf that no pass
            // lowered is still 7 and is orphaned.
            if (distances.get(pos) >= DECAY_DISTANCE) {
                orphaned.add(pos);
            }
        }
        return orphaned;
    }

    /**
     * Walks outward from the broken position through non-persistent leaves, at most the configured
     * radius in steps and at most the configured number of leaves.
     */
    private static Set<BlockPos> collectNearbyLeaves(ServerLevel level, BlockPos brokenPos) {
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        Map<BlockPos, Integer> depth = new HashMap<>();
        // The broken position seeds the walk at depth 0 but is never added to visited, so it is
        // never a candidate.
        queue.add(brokenPos);
        depth.put(brokenPos, 0);
        int radius = FastLeafDecayConfig.radius();
        int maxBlocks = FastLeafDecayConfig.maxBlocks();

        while (!queue.isEmpty() && visited.size() < maxBlocks) {
            BlockPos current = queue.removeFirst();
            // A leaf at depth equal to radius is kept but not expanded, so with radius 6 the
            // farthest candidate is six steps out.
            if (depth.get(current) >= radius) {
                continue;
            }
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = current.relative(direction).immutable();
                // depth doubles as the seen set and already holds brokenPos; non-leaf neighbours
                // are not recorded and may be read again from another leaf.
                if (depth.containsKey(neighbour)) {
                    continue;
                }
                BlockState state = level.getBlockState(neighbour);
                // Persistent leaves never decay in vanilla, so they are neither candidates nor a
                // path further out.
                if (state.is(BlockTags.LEAVES) && !isPersistent(state)) {
                    depth.put(neighbour, depth.get(current) + 1);
                    visited.add(neighbour);
                    queue.add(neighbour);
                    // This break only ends the direction loop; the while condition then stops the
                    // walk, so the set never exceeds maxBlocks.
                    if (visited.size() >= maxBlocks) {
                        break;
                    }
                }
            }
        }
        return visited;
    }

    /**
     * Repeatedly lowers each candidate's distance from its neighbours until nothing changes or
     * DECAY_DISTANCE passes have run. The broken position gives no support.
     */
    private static Map<BlockPos, Integer> relaxDistances(ServerLevel level, BlockPos brokenPos,
            Set<BlockPos> candidates) {
        Map<BlockPos, Integer> distances = new HashMap<>(candidates.size());
        for (BlockPos pos : candidates) {
            // Every candidate starts unsupported, so only support found through a neighbour can
            // lower it.
            distances.put(pos, DECAY_DISTANCE);
        }
        // Each pass carries support at least one step further. A leaf touching a log gets 1 in the
        // first pass, and its neighbour gets 2 in that pass or the next, depending on iteration
        // order.
        for (int pass = 0; pass < DECAY_DISTANCE; pass++) {
            boolean changed = false;
            for (BlockPos pos : candidates) {
                int best = DECAY_DISTANCE;
                for (Direction direction : Direction.values()) {
                    // Values are read from the map while it is being updated, so a pass can
                    // already use distances lowered earlier in the same pass.
                    best = Math.min(best,
                            distanceAt(level, brokenPos, distances, pos.relative(direction)) + 1);
                    // 1 is the lowest possible result, from a neighbour reporting 0 such as a log,
                    // so no later direction can improve it.
                    if (best == 1) {
                        break;
                    }
                }
                // Distances only ever fall, which is why the loop settles.
                if (best < distances.get(pos)) {
                    distances.put(pos, best);
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        return distances;
    }

    /**
     * The distance a neighbour contributes. The broken position counts as unsupported, candidates
     * use the working set, and any other block uses the distance its state carries, or
     * DECAY_DISTANCE when it has none.
     */
    private static int distanceAt(ServerLevel level, BlockPos brokenPos,
            Map<BlockPos, Integer> distances, BlockPos pos) {
        // Checked before the world lookup, so the broken block never counts as support.
        if (pos.equals(brokenPos)) {
            return DECAY_DISTANCE;
        }
        Integer working = distances.get(pos);
        if (working != null) {
            return working;
        }
        // Leaves outside the candidate set, whether persistent or beyond the radius or the cap,
        // contribute the distance stored in their state.
        return LeavesBlock.getOptionalDistanceAt(level.getBlockState(pos))
                .orElse(DECAY_DISTANCE);
    }

    /**
     * Some blocks tagged as leaves may lack PERSISTENT, and getValue throws for a missing
     * property, so hasProperty is checked first.
     */
    private static boolean isPersistent(BlockState state) {
        return state.hasProperty(LeavesBlock.PERSISTENT)
                && state.getValue(LeavesBlock.PERSISTENT);
    }
}
