/*
 * Connects the experience multiplier to the mod's feature system. Whether it is on is looked up in
 * the server config by its id. initialize hooks its event listeners onto the game event bus, and
 * those listeners ask this feature whether it is enabled on every event. It also supplies wiki
 * usage keys and shows the current multipliers as settings entries.
 */
package dev.obtalia.smartutility.feature.xpmultiplier;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public final class XpMultiplierFeature implements SmartUtilityFeature {
	/**
	 * The listeners keep a reference back to this object so that each event checks isEnabled at
	 * that moment.
	 */
	private final XpMultiplierEvents events = new XpMultiplierEvents(this);

	@Override
	public String id() {
		return "xpMultiplier";
	}

	@Override
	public boolean isEnabled() {
		return SmartUtilityServerConfig.isEnabled(this.id());
	}

	@Override
	public void initialize(FeatureContext context) {
		this.events.register(context.gameEventBus());
	}

	@Override
	public List<String> wikiUsageKeys() {
		return List.of(
				translationKey("usage.sources"),
				translationKey("usage.unchanged")
		);
	}

	@Override
	public void collectSettings(BiConsumer<String, Component> sink) {
		// Double concatenation gives text such as "2.0x", or "1.0x" before the config has loaded.
		sink.accept("smartutility.config.xpMultiplier.mobKills", TextUtil.value(XpMultiplierConfig.mobKills() + "x"));
		sink.accept("smartutility.config.xpMultiplier.blockBreaking", TextUtil.value(XpMultiplierConfig.blockBreaking() + "x"));
	}
}
