/*
 * Plugs the shared backpack feature into the mod's feature system. It supplies its id, reads its
 * enabled flag from the server config, and registers the command handlers on initialize. It also
 * exposes wiki usage keys and the current limits as display settings.
 */
package dev.obtalia.smartutility.feature.sharedbackpack;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Shared backpacks: named chest inventories shared by a group of players.
 */
public final class SharedBackpackFeature implements SmartUtilityFeature {

    /**
     * The handler keeps a reference back to this feature so that it can check isEnabled and build
     * translation keys.
     */
    private final SharedBackpackEvents events = new SharedBackpackEvents(this);

    @Override
    public String id() {
        return "sharedBackpack";
    }

    @Override
    public boolean isEnabled() {
        // Read on every call, so commands react to a changed config without restarting.
        return SmartUtilityServerConfig.isEnabled("sharedBackpack");
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.create"),
                translationKey("usage.invite"),
                translationKey("usage.accept"),
                translationKey("usage.open"),
                translationKey("usage.leave"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        sink.accept("smartutility.config.sharedBackpack.maxOwnedGroups",
                TextUtil.value(Integer.toString(SharedBackpackConfig.maxOwnedGroups())));
        sink.accept("smartutility.config.sharedBackpack.maxMembersPerGroup",
                TextUtil.value(Integer.toString(SharedBackpackConfig.maxMembersPerGroup())));
        // The doubleChest entry reports the configured container size as a number, the same value
        // that create passes for new groups.
        sink.accept("smartutility.config.sharedBackpack.doubleChest",
                TextUtil.value(Integer.toString(SharedBackpackConfig.size())));
    }
}
