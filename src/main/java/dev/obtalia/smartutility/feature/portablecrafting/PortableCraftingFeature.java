package dev.obtalia.smartutility.feature.portablecrafting;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Entry point, config access and event wiring for the "portable crafting" feature.
 *
 * <p>With it enabled, a player can open a crafting grid without placing a crafting table. The grid
 * is a {@link PortableCraftingMenu} with no block attached.
 */
public final class PortableCraftingFeature implements SmartUtilityFeature {
    /**
     * Handlers are wired once at initialize whether or not the feature is on. isEnabled() is
     * checked on every request instead, so toggling the config needs no re-registration.
     */
    private final PortableCraftingEvents events = new PortableCraftingEvents(this);

    @Override
    public String id() {
        // This string must match the key passed to isEnabled, the config section pushed in
        // PortableCraftingConfig and the debug log tag.
        return "portableCrafting";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled("portableCrafting");
    }

    @Override
    public void initialize(FeatureContext context) {
        this.events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.command"), translationKey("usage.key"), translationKey("usage.grid"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // These keys repeat the translation keys given to the config rows in
        // PortableCraftingConfig.define.
        sink.accept("smartutility.config.portableCrafting.requireCraftingTable",
            TextUtil.enabledState(PortableCraftingConfig.requireCraftingTable()));
        sink.accept("smartutility.config.portableCrafting.cooldownTicks",
            TextUtil.value(Integer.toString(PortableCraftingConfig.cooldownTicks())));
    }
}
