/*
 * Entry point for Custom Enchants. It wires the pack offer, the Timber felling handler and the
 * Double XP particle feedback, and each of them checks this object's isEnabled when its event
 * runs. Its toggle lives in the common config, matching the COMMON scope, rather than in the
 * server config. It also reports each cap change and each added enchantment as settings.
 */
package dev.obtalia.smartutility.feature.customenchants;

import dev.obtalia.smartutility.config.SmartUtilityCommonConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.core.ToggleScope;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Higher caps for eight enchantments, and two enchantments of its own.
 *
 * <p>The enchantment definitions live in the data pack's own files.
 */
public final class CustomEnchantsFeature implements SmartUtilityFeature {
    private final CustomEnchantsEvents events = new CustomEnchantsEvents(this);
    private final TimberEvents timberEvents = new TimberEvents(this);
    private final EnchantFeedbackEvents feedbackEvents = new EnchantFeedbackEvents(this);

    @Override
    public String id() {
        return "customEnchants";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityCommonConfig.isEnabled("customEnchants");
    }

    @Override
    public ToggleScope toggleScope() {
        return ToggleScope.COMMON;
    }

    @Override
    public void initialize(FeatureContext context) {
        // The pack finder is hooked on the mod event bus through the context, while the two
        // gameplay handlers listen on the game bus.
        events.register(context);
        timberEvents.register(context.gameEventBus());
        feedbackEvents.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.anvil"),
                translationKey("usage.table"),
                translationKey("usage.new"),
                translationKey("usage.reload"),
                translationKey("usage.feedback"));
    }

    /**
     * Lists each raised cap as the vanilla maximum and the new one, and marks each added enchantment as new.
     */
    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        for (CustomEnchantTable.Entry entry : CustomEnchantTable.ENTRIES) {
            // Keys are the enchantments' translation keys. Sharpness, for example, yields
            // enchantment.minecraft.sharpness paired with the text 5 → 10.
            sink.accept("enchantment.minecraft." + entry.name(),
                    TextUtil.value(entry.vanillaMaxLevel() + " → " + entry.maxLevel()));
        }
        for (String name : CustomEnchantTable.NEW_ENCHANTMENTS) {
            // Added enchantments have no vanilla maximum, so they get the translated new label
            // instead of a range.
            sink.accept("enchantment.smartutility." + name,
                    Component.translatable(translationKey("newEnchantment")).withStyle(TextUtil.VALUE));
        }
    }
}
