/*
 * Contract each feature implements: a stable id, an enabled check and server-side initialization.
 * Defaults supply optional client initialization, translated UI text, and settings or debug
 * entries.
 */
package dev.obtalia.smartutility.core;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public interface SmartUtilityFeature {

    String id();

    boolean isEnabled();

    void initialize(FeatureContext context);

    /**
     * No-op by default; the registry's client pass calls it for every feature.
     */
    default void initializeClient(FeatureContext context) {
    }

    /**
     * Where this feature's toggle lives. Defaults to {@link ToggleScope#SERVER}.
     */
    default ToggleScope toggleScope() {
        return ToggleScope.SERVER;
    }

    default Component displayName() {
        return Component.translatable(translationKey("name"));
    }

    default Component description() {
        return Component.translatable(translationKey("description"));
    }

    /**
     * Wiki usage entry keys for this feature.
     */
    default List<String> wikiUsageKeys() {
        return List.of();
    }

    /**
     * The sink receives key and display text pairs; the default adds nothing.
     */
    default void collectSettings(BiConsumer<String, Component> sink) {
    }

    default void collectDebugInfo(BiConsumer<String, Component> sink) {
    }

    /**
     * Example: id "homes" with suffix "name" gives "smartutility.feature.homes.name".
     */
    default String translationKey(String suffix) {
        return "smartutility.feature." + id() + "." + suffix;
    }
}
