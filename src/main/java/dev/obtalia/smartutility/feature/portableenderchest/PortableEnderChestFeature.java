package dev.obtalia.smartutility.feature.portableenderchest;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Entry point, config access and event wiring for the "portable ender chest" feature.
 *
 * <p>With it enabled, a player can open their own ender chest without placing one. The chest is the
 * same 27 slots the player already owns, so this adds no storage.
 */
public final class PortableEnderChestFeature implements SmartUtilityFeature {
    /**
     * Handlers are registered once at initialize even while the feature is off. open() checks
     * isEnabled() on each request, so a config toggle takes effect immediately.
     */
    private final PortableEnderChestEvents events = new PortableEnderChestEvents(this);

    @Override
    public String id() {
        // This string must match the isEnabled key, the config section pushed in
        // PortableEnderChestConfig and the debug log tag.
        return "portableEnderChest";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled("portableEnderChest");
    }

    @Override
    public void initialize(FeatureContext context) {
        this.events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.command"), translationKey("usage.key"), translationKey("usage.same"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // These keys repeat the config rows' translation keys. Values come from the same getters,
        // so before load they show the fallbacks.
        sink.accept("smartutility.config.portableEnderChest.requireEnderChest",
            TextUtil.enabledState(PortableEnderChestConfig.requireEnderChest()));
        sink.accept("smartutility.config.portableEnderChest.playSound",
            TextUtil.enabledState(PortableEnderChestConfig.playSound()));
        sink.accept("smartutility.config.portableEnderChest.cooldownTicks",
            TextUtil.value(Integer.toString(PortableEnderChestConfig.cooldownTicks())));
    }
}
