/*
 * Plugs keepXp into the feature framework. It registers the death and respawn listeners on the
 * game bus. It also reports the two current settings for display.
 */
package dev.obtalia.smartutility.feature.keepxp;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public final class KeepXpFeature implements SmartUtilityFeature {

	private final KeepXpEvents events = new KeepXpEvents(this);

	@Override
	public String id() {
		return "keepXp";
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
				translationKey("usage.levels")
		);
	}

	@Override
	public void collectSettings(BiConsumer<String, Component> sink) {
		// The percent is rounded for display only: a configured 33.4 is shown as "33%", while the
		// events use the exact value.
		sink.accept(
				"smartutility.config.keepXp.keepPercent",
				TextUtil.value(Math.round(KeepXpConfig.keepPercent()) + "%")
		);
		// Shown through the enabled-state formatter, since the value is a plain on or off switch.
		sink.accept(
				"smartutility.config.keepXp.dropOrbsOnDeath",
				TextUtil.enabledState(KeepXpConfig.dropOrbsOnDeath())
		);
	}
}
