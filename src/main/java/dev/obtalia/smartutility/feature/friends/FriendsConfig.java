/*
 * Declares the friends section of the server config and exposes its two values through static
 * getters that fall back to built-in defaults. The spec values exist only after define has run
 * against the builder. Until then, or while the server config reports itself as not loaded, both
 * getters return the default constants instead of reading the spec.
 */
package dev.obtalia.smartutility.feature.friends;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.network.FriendPositionsPayload;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Friends feature's own config entries. {@link #broadcastIntervalSeconds} is the deliberate
 * exception to NETWORKING.md's "no per-tick traffic" rule (the HUD needs continuously
 * updating positions, not event-driven ones) -- positions are only sent to a player with
 * at least one online friend, see {@link FriendsEvents#onServerTick}.
 */
public final class FriendsConfig {
    private static final int DEFAULT_MAX_FRIENDS = 50;
    private static final int DEFAULT_BROADCAST_INTERVAL_SECONDS = 3;

    private static ModConfigSpec.IntValue maxFriends;
    private static ModConfigSpec.IntValue broadcastIntervalSeconds;

    private FriendsConfig() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        builder.comment("Settings for the friend list and the friend HUD.")
                .translation("smartutility.feature.friends.name")
                .push("friends");

        // The upper bound is FriendPositionsPayload.MAX_FRIENDS, so a configured limit can never
        // exceed that payload constant; a pending request is not checked against it at all, only
        // the confirmation in FriendsData.add.
        maxFriends = builder
                .comment("How many friends a player can have at once. A pending request does not",
                        "count against this until it is confirmed.")
                .translation("smartutility.config.friends.maxFriends")
                .defineInRange("maxFriends", DEFAULT_MAX_FRIENDS, 1, FriendPositionsPayload.MAX_FRIENDS);

        broadcastIntervalSeconds = builder
                .comment("How often, in seconds, the HUD's positions are resent to a player with at",
                        "least one online friend. The one exception to NETWORKING.md's \"no per-tick",
                        "traffic\" rule; see the note there.")
                .translation("smartutility.config.friends.broadcastIntervalSeconds")
                .defineInRange("broadcastIntervalSeconds", DEFAULT_BROADCAST_INTERVAL_SECONDS, 1, 30);

        // pop closes the "friends" section opened by push above; without it, any later definitions
        // on the same builder would be nested inside this section.
        builder.pop();
    }

    public static int maxFriends() {
        return maxFriends == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_MAX_FRIENDS
                : maxFriends.get();
    }

    public static int broadcastIntervalTicks() {
        int seconds = broadcastIntervalSeconds == null || !SmartUtilityServerConfig.isLoaded()
                ? DEFAULT_BROADCAST_INTERVAL_SECONDS
                : broadcastIntervalSeconds.get();
        // Converts to server ticks at 20 per second: the default of 3 seconds gives 60 ticks, and
        // the allowed range of 1 to 30 seconds gives 20 to 600 ticks.
        return seconds * 20;
    }
}
