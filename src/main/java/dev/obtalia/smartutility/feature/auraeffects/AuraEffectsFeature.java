/*
 * Plugs the aura feature into the mod's feature framework: its enable state comes from the server
 * config under the id auraEffects, initialize hands event wiring to AuraEffectsEvents, and
 * collectSettings reports the current config values.
 */
package dev.obtalia.smartutility.feature.auraeffects;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Cosmetic particle auras. A player picks a style and the chosen particles spawn
 * around them at a fixed interval.
 */
public final class AuraEffectsFeature implements SmartUtilityFeature {
    /**
     * Built with this instance so the handlers can check isEnabled and build translation keys.
     */
    private final AuraEffectsEvents events = new AuraEffectsEvents(this);

    @Override
    public String id() {
        return "auraEffects";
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
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.select"), translationKey("usage.off"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // Recovers seconds by dividing intervalTicks by 20, which is exact since ticks are always
        // a multiple of 20, e.g. 60 ticks back to 3.
        sink.accept("smartutility.config.auraEffects.intervalSeconds",
                TextUtil.value(Integer.toString(AuraEffectsConfig.intervalTicks() / 20)));
        sink.accept("smartutility.config.auraEffects.particleCount",
                TextUtil.value(Integer.toString(AuraEffectsConfig.particleCount())));
    }
}
