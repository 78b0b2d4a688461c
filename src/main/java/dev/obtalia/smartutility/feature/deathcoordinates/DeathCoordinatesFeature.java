package dev.obtalia.smartutility.feature.deathcoordinates;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Tells a player privately where they died, once per death.
 *
 * <p>The message is sent regardless of the vanilla showDeathMessages gamerule. The coordinates can
 * be clicked to copy them by default, so they can be pasted into /tp instead of typed out.</p>
 */
public final class DeathCoordinatesFeature implements SmartUtilityFeature {
    /**
     * Listeners are registered once in initialize, and isEnabled is checked on each death, so
     * toggling the feature needs no re-registration.
     */
    private final DeathCoordinatesEvents events = new DeathCoordinatesEvents(this);

    @Override
    public String id() {
        // Same string as the isEnabled key and the config subtree pushed in
        // DeathCoordinatesConfig.
        return "deathCoordinates";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled("deathCoordinates");
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.die"), translationKey("usage.copy"));
    }

    /**
     * Values come through the config getters, so before the server config loads this reports the
     * defaults.
     */
    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        sink.accept("smartutility.config.deathCoordinates.showDimension",
                TextUtil.enabledState(DeathCoordinatesConfig.showDimension()));
        sink.accept("smartutility.config.deathCoordinates.showDeathCause",
                TextUtil.enabledState(DeathCoordinatesConfig.showDeathCause()));
        sink.accept("smartutility.config.deathCoordinates.clickToCopy",
                TextUtil.enabledState(DeathCoordinatesConfig.clickToCopy()));
        sink.accept("smartutility.config.deathCoordinates.logToConsole",
                TextUtil.enabledState(DeathCoordinatesConfig.logToConsole()));
    }
}
