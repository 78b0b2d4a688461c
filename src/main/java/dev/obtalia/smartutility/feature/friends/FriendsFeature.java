/*
 * Plugs the friends feature into the mod's feature framework under the id "friends". It checks the
 * server config for the enabled flag on each call. Server-side setup goes to a single
 * FriendsEvents instance, and client setup registers the HUD layer. The settings page shows the
 * friend limit and the broadcast interval in seconds.
 */
package dev.obtalia.smartutility.feature.friends;

import dev.obtalia.smartutility.client.hud.FriendHudLayer;
import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Server-side friend lists plus a client-side HUD layer.
 *
 * <p>Server-side work is wired through {@link FriendsEvents}; the client side
 * registers {@link FriendHudLayer}.
 */
public final class FriendsFeature implements SmartUtilityFeature {

    /**
     * Built during field initialisation with a back-reference to this feature, so FriendsEvents
     * can reach the owning feature.
     */
    private final FriendsEvents events = new FriendsEvents(this);

    @Override
    public String id() {
        return "friends";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context);
    }

    @Override
    public void initializeClient(FeatureContext context) {
        FriendHudLayer.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.add"),
                translationKey("usage.remove"),
                translationKey("usage.list"),
                translationKey("usage.hud")
        );
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        sink.accept("smartutility.config.friends.maxFriends",
                TextUtil.value(Integer.toString(FriendsConfig.maxFriends())));
        // The config stores ticks, and Minecraft runs 20 ticks per second, so integer division
        // converts to seconds and truncates: 100 ticks shows 5, and 30 ticks shows 1.
        sink.accept("smartutility.config.friends.broadcastIntervalSeconds",
                TextUtil.value(Integer.toString(FriendsConfig.broadcastIntervalTicks() / 20)));
    }
}
