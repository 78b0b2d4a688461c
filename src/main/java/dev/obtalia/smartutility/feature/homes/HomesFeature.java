package dev.obtalia.smartutility.feature.homes;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Player-set home points: {@code /sethome}, {@code /home}, {@code /delhome} and
 * {@code /homes}.
 *
 * <p>A home is a named spot — dimension, coordinates and the way the player was
 * facing. Homes are saved per player in world data, so they survive restarts.
 * There is no operator requirement: any player can keep their own homes.
 *
 * <p>Entirely server-side logic (see {@link HomesEvents}).
 */
public final class HomesFeature implements SmartUtilityFeature {

    /**
     * Built once and given this feature, so handlers can check isEnabled and build translation
     * keys.
     */
    private final HomesEvents events = new HomesEvents(this);

    @Override
    public String id() {
        return "homes";
    }

    @Override
    public boolean isEnabled() {
        // Every homes command checks this flag on each run, so toggling it takes effect without
        // re-registering the commands.
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        // Keys are listed in the same order the commands are registered: set, teleport, delete,
        // list.
        return List.of(translationKey("usage.set"),
                translationKey("usage.tp"),
                translationKey("usage.del"),
                translationKey("usage.list"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // Reports the limit in effect, which is the default of 5 until the server config has
        // loaded.
        sink.accept("smartutility.config.homes.maxHomes",
                TextUtil.value(Integer.toString(HomesConfig.maxHomes())));
    }
}
