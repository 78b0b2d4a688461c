package dev.obtalia.smartutility.feature.xpmultiplier;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * The enabled flag is checked on every event, so turning the feature off needs no re-registration.
 */
final class XpMultiplierEvents {
	private final XpMultiplierFeature feature;

	XpMultiplierEvents(XpMultiplierFeature feature) {
		this.feature = feature;
	}

	void register(IEventBus gameEventBus) {
		gameEventBus.addListener(LivingExperienceDropEvent.class, this::onExperienceDrop);
		gameEventBus.addListener(BlockDropsEvent.class, this::onBlockDrops);
	}

	private void onExperienceDrop(LivingExperienceDropEvent event) {
		if (!this.feature.isEnabled()) {
			return;
		}

		// Players are skipped: a player's own death drop belongs to Keep XP.
		if (event.getEntity() instanceof Player) {
			return;
		}

		int base = event.getDroppedExperience();
		int scaled = multiply(base, XpMultiplierConfig.mobKills());
		// Skips the write and the debug log when the multiplier is 1.0, or when rounding lands
		// back on the base, such as 1 × 1.4.
		if (scaled == base) {
			return;
		}

		event.setDroppedExperience(scaled);
		SmartUtilityLog.debugFeature("xpMultiplier", "{} dropped {} experience instead of {}",
				event.getEntity().getType().getDescription().getString(), scaled, base);
	}

	private void onBlockDrops(BlockDropsEvent event) {
		if (!this.feature.isEnabled()) {
			return;
		}

		int base = event.getDroppedExperience();
		// Blocks that give no experience are left alone before the config is even read.
		if (base <= 0) {
			return;
		}

		int scaled = multiply(base, XpMultiplierConfig.blockBreaking());
		if (scaled == base) {
			return;
		}

		event.setDroppedExperience(scaled);
		SmartUtilityLog.debugFeature("xpMultiplier", "{} dropped {} experience instead of {}",
				event.getState().getBlock().getName().getString(), scaled, base);
	}

	/**
	 * Scales an experience reward by a multiplier.
	 *
	 * <p>Rounds to the nearest whole point rather than truncating, and clamps the result
	 * to the int range.
	 *
	 * <p>A base of 0 or less, or a multiplier of 1.0, returns the base unchanged.
	 */
	private static int multiply(int base, double multiplier) {
		if (base <= 0 || multiplier == 1.0D) {
			return base;
		}

		// Rounds half up: 3 × 1.5 = 4.5 gives 5, and 1 × 0.4 gives 0. The clamp caps huge products
		// at Integer.MAX_VALUE instead of letting the cast wrap.
		long scaled = Math.round(base * multiplier);
		return (int) Math.clamp(scaled, 0L, Integer.MAX_VALUE);
	}
}
