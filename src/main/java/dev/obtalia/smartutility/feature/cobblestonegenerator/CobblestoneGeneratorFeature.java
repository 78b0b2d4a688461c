/*
 * Wires the generator feature together. It owns one event listener and one OreTable, registers the
 * listener when initialized, and reports current settings and ore resolution for display. The
 * listener receives this instance so it can check isEnabled on each event and reach the same
 * OreTable that resolvedCount reports on.
 */
package dev.obtalia.smartutility.feature.cobblestonegenerator;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Turns vanilla cobblestone generators into ore generators: a configurable
 * chance that a generated block becomes an ore instead.
 *
 * <p>The ore pool is data resolved by block id at runtime.
 */
public final class CobblestoneGeneratorFeature implements SmartUtilityFeature {

    /**
     * Built with this during field setup; the events constructor only stores the reference, which
     * is first used when an event fires.
     */
    private final CobblestoneGeneratorEvents events = new CobblestoneGeneratorEvents(this);
    private final OreTable ores = new OreTable();

    @Override
    public String id() {
        return "cobblestoneGenerator";
    }

    @Override
    public boolean isEnabled() {
        // Read on every event, so the toggle takes effect without registering or removing the
        // listener.
        return SmartUtilityServerConfig.isEnabled("cobblestoneGenerator");
    }

    @Override
    public void initialize(final FeatureContext context) {
        // The listener is registered whether or not the feature is enabled; the enabled check
        // happens inside it.
        events.register(context.gameEventBus());
    }

    OreTable ores() {
        return ores;
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.build"),
                translationKey("usage.chance"));
    }

    @Override
    public void collectSettings(final BiConsumer<String, Component> sink) {
        // Worked: 0.15 * 100 = 15 gives "15%", and 0.125 gives 12.5, which rounds to 13 and shows
        // "13%".
        sink.accept(
                "smartutility.config.cobblestoneGenerator.oreChance",
                TextUtil.value(Math.round(CobblestoneGeneratorConfig.oreChance() * 100.0) + "%"));
        sink.accept(
                "smartutility.config.cobblestoneGenerator.replaceCobblestone",
                TextUtil.enabledState(CobblestoneGeneratorConfig.replaceCobblestone()));
        sink.accept(
                "smartutility.config.cobblestoneGenerator.replaceStone",
                TextUtil.enabledState(CobblestoneGeneratorConfig.replaceStone()));
        sink.accept(
                "smartutility.config.cobblestoneGenerator.replaceBasalt",
                TextUtil.enabledState(CobblestoneGeneratorConfig.replaceBasalt()));
        sink.accept(
                "smartutility.config.cobblestoneGenerator.replaceObsidian",
                TextUtil.enabledState(CobblestoneGeneratorConfig.replaceObsidian()));
    }

    @Override
    public void collectDebugInfo(final BiConsumer<String, Component> sink) {
        // Shows resolved over configured entries, for example "7 / 8" when one entry names a block
        // that is not registered. Calling resolvedCount also re-resolves an edited list.
        sink.accept(
                "smartutility.config.cobblestoneGenerator.ores",
                TextUtil.value(ores.resolvedCount() + " / " + CobblestoneGeneratorConfig.ores().size()));
    }
}
