/*
 * Plugs the keep-inventory death handling into the feature framework. It registers the event
 * listeners on the game bus during initialize. It also reports how many snapshots are waiting to
 * be restored.
 */
package dev.obtalia.smartutility.feature.keepinventory;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public final class KeepInventoryFeature implements SmartUtilityFeature {

	/**
	 * This object keeps one handler and its pending map for the feature's lifetime, so the debug
	 * count reads the same map that the events fill.
	 */
	private final KeepInventoryEvents events = new KeepInventoryEvents(this);

	@Override
	public String id() {
		return "keepInventory";
	}

	@Override
	public boolean isEnabled() {
		return SmartUtilityServerConfig.isEnabled(id());
	}

	@Override
	public void initialize(FeatureContext context) {
		events.register(context.gameEventBus());
	}

	@Override
	public List<String> wikiUsageKeys() {
		return List.of(
				translationKey("usage.die"),
				translationKey("usage.xp")
		);
	}

	@Override
	public void collectDebugInfo(BiConsumer<String, Component> sink) {
		// A count above zero between deaths means snapshots whose drops step never ran.
		sink.accept(
				"smartutility.feature.keepInventory.pending",
				TextUtil.value(Integer.toString(events.pendingCount()))
		);
	}
}
