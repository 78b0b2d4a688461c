/*
 * Applies the keepXp settings on death. Vanilla's experience drop is set to zero unless orb drops
 * are enabled. On respawn after a death, the new player receives the configured share of the old
 * player's levels and total points.
 */
package dev.obtalia.smartutility.feature.keepxp;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

final class KeepXpEvents {

	private final KeepXpFeature feature;

	KeepXpEvents(KeepXpFeature feature) {
		this.feature = feature;
	}

	void register(IEventBus gameEventBus) {
		gameEventBus.addListener(EventPriority.LOWEST, LivingExperienceDropEvent.class, this::onExperienceDrop);
		gameEventBus.addListener(PlayerEvent.Clone.class, this::onPlayerClone);
	}

	private void onExperienceDrop(LivingExperienceDropEvent event) {
		if (!feature.isEnabled()) {
			return;
		}
		if (KeepXpConfig.dropOrbsOnDeath()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
			return;
		}
		// Only the dropped amount changes; the player's own levels are handled at clone time.
		event.setDroppedExperience(0);
	}

	private void onPlayerClone(PlayerEvent.Clone event) {
		if (!event.isWasDeath() || !feature.isEnabled()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getOriginal() instanceof ServerPlayer original)) {
			return;
		}

		// Example at 50 with 31 levels: floor(15.5) = 15 levels, and the bar resets. Only at 100
		// is the bar kept.
		double share = KeepXpConfig.keepPercent() / 100.0d;
		// The floor rounds down, so a share below 1 never rounds a level up. For example, 0.3 of 5
		// levels is 1.5, which becomes 1.
		int keptLevels = (int) Math.floor(original.experienceLevel * share);
		// With share at exactly 1.0, levels and points are copied unchanged along with the bar.
		float keptProgress = (share >= 1.0d) ? original.experienceProgress : 0.0f;

		player.experienceLevel = keptLevels;
		player.experienceProgress = keptProgress;
		// Total points are scaled by the same share, so 50% of 1000 points leaves 500. This is
		// scaled independently of the kept levels.
		player.totalExperience = (int) Math.floor(original.totalExperience * share);

		SmartUtilityLog.debugFeature(
				"keepXp",
				"Kept {} of {} levels through the death of {}",
				keptLevels,
				original.experienceLevel,
				original.getGameProfile().name()
		);
	}
}
