package dev.obtalia.smartutility.feature.friends;

import dev.obtalia.smartutility.network.FriendPosition;

import java.util.List;

/**
 * The most recent friend positions this client received, for the HUD overlay to read.
 */
public final class FriendPositionsCache {
    /**
     * Volatile because the network handler replaces the list and the HUD reads it, possibly on
     * different threads. The list is only ever swapped as a whole, never changed in place here.
     */
    private static volatile List<FriendPosition> latest = List.of();

    private FriendPositionsCache() {
    }

    /**
     * Stores the given list as is.
     */
    static void update(List<FriendPosition> positions) {
        latest = positions;
    }

    public static List<FriendPosition> latest() {
        return latest;
    }
}
