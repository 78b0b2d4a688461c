/*
 * Carries the two event buses and the mod container passed to feature initialization.
 */
package dev.obtalia.smartutility.core;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

public record FeatureContext(
        IEventBus modEventBus,
        IEventBus gameEventBus,
        ModContainer modContainer
) {
}
