/*
 * Plugs the durability HUD into the mod's feature framework as a client-scoped toggle. Its on/off
 * state is looked up by the id, and the overlay layer is registered during client initialization.
 * The current settings are also reported for display, each taken from an ArmorDurabilityHudConfig
 * getter and formatted into a text component.
 */
package dev.obtalia.smartutility.feature.armordurabilityhud;

import dev.obtalia.smartutility.client.hud.ArmorDurabilityHudLayer;
import dev.obtalia.smartutility.config.SmartUtilityClientConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.core.ToggleScope;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public final class ArmorDurabilityHudFeature implements SmartUtilityFeature {
    @Override
    public String id() {
        // The same string names the config section in ArmorDurabilityHudConfig.define, and
        // isEnabled looks the toggle up by it.
        return "armorDurabilityHud";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityClientConfig.isEnabled(id());
    }

    /**
     * Left empty because the HUD's only hook is the layer registered in initializeClient.
     */
    @Override
    public void initialize(FeatureContext context) {
        // No common event hooks are required.
    }

    @Override
    public void initializeClient(FeatureContext context) {
        ArmorDurabilityHudLayer.register(context);
    }

    @Override
    public ToggleScope toggleScope() {
        return ToggleScope.CLIENT;
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.wear"), translationKey("usage.move"),
                translationKey("usage.settings"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // Before the client config is loaded, nothing is reported, so the getters' defaults are
        // never listed as if they were saved settings.
        if (!SmartUtilityClientConfig.isLoaded()) {
            return;
        }

        // Each key is the translation key its setting was defined with. anchor and valueStyle are
        // sent as translatable names built from their enum constants; for example, TOP_LEFT gives
        // smartutility.hud.anchor.top_left.
        sink.accept("smartutility.config.armorDurabilityHud.anchor",
                Component.translatable(
                        ArmorDurabilityHudConfig.anchor().translationKey()).withStyle(TextUtil.VALUE));
        sink.accept("smartutility.config.armorDurabilityHud.offsetX",
                TextUtil.value(Integer.toString(ArmorDurabilityHudConfig.offsetX())));
        sink.accept("smartutility.config.armorDurabilityHud.offsetY",
                TextUtil.value(Integer.toString(ArmorDurabilityHudConfig.offsetY())));
        // Locale.ROOT keeps a dot as the decimal separator whatever the system locale, so a scale
        // of 1.0 shows as 1.00.
        sink.accept("smartutility.config.armorDurabilityHud.scale",
                TextUtil.value(String.format(Locale.ROOT, "%.2f", ArmorDurabilityHudConfig.scale())));
        sink.accept("smartutility.config.armorDurabilityHud.valueStyle",
                Component.translatable(
                        ArmorDurabilityHudConfig.valueStyle().translationKey()).withStyle(TextUtil.VALUE));
        sink.accept("smartutility.config.armorDurabilityHud.showHeldItems",
                TextUtil.enabledState(ArmorDurabilityHudConfig.showHeldItems()));
        sink.accept("smartutility.config.armorDurabilityHud.showEmptySlots",
                TextUtil.enabledState(ArmorDurabilityHudConfig.showEmptySlots()));
        sink.accept("smartutility.config.armorDurabilityHud.hideUndamaged",
                TextUtil.enabledState(ArmorDurabilityHudConfig.hideUndamaged()));
        // Both settings are stored as whole numbers from 0 to 100, so a percent sign is appended;
        // for example, the default warning threshold of 25 shows as 25%.
        sink.accept("smartutility.config.armorDurabilityHud.warnPercent",
                TextUtil.value(ArmorDurabilityHudConfig.warnPercent() + "%"));
        sink.accept("smartutility.config.armorDurabilityHud.backgroundOpacity",
                TextUtil.value(ArmorDurabilityHudConfig.backgroundOpacity() + "%"));
        sink.accept("smartutility.config.armorDurabilityHud.pulseOnLow",
                TextUtil.enabledState(ArmorDurabilityHudConfig.pulseOnLow()));
    }
}
