/*
 * Declares the keepXp config section and reads its two values. Each getter falls back to the
 * declared default when the spec has not been built or the server config is not loaded, so callers
 * always get a usable value.
 */
package dev.obtalia.smartutility.feature.keepxp;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class KeepXpConfig {

	private static final double DEFAULT_KEEP_PERCENT = 100.0d;

	/**
	 * These stay null until define builds them, which is what the null checks in the getters guard
	 * against.
	 */
	private static ModConfigSpec.DoubleValue keepPercent;
	private static ModConfigSpec.BooleanValue dropOrbsOnDeath;

	private KeepXpConfig() {
	}

	public static void define(ModConfigSpec.Builder builder) {
		builder
				.comment("Settings for keeping experience through death.")
				.translation("smartutility.feature.keepXp.name")
				.push("keepXp");

		// The 0 to 100 range is enforced by the spec, so a share computed from this value stays
		// between 0 and 1.
		keepPercent = builder
				.comment(
						"Share of the player's experience LEVELS carried through death.",
						"100 keeps everything including the partial bar, 0 keeps nothing.",
						"Levels, not experience points: 50 with 30 levels leaves 15 levels, which is",
						"less than half the points because levels cost more the higher they get.",
						"That is deliberate: it is the number the player sees on screen.",
						"Anything below 100 drops the partial bar as well, since levels are being lost anyway."
				)
				.translation("smartutility.config.keepXp.keepPercent")
				.defineInRange("keepPercent", DEFAULT_KEEP_PERCENT, 0.0d, 100.0d);

		dropOrbsOnDeath = builder
				.comment(
						"Also drops the experience orbs vanilla would drop on death.",
						"This is vanilla's own amount, min(level x 7, 100), not the share that was",
						"not kept, so with keepPercent at 100 it creates experience out of nothing.",
						"Off by default for exactly that reason. Turn it on to leave something behind",
						"for whoever did the killing."
				)
				.translation("smartutility.config.keepXp.dropOrbsOnDeath")
				.define("dropOrbsOnDeath", false);

		builder.pop();
	}

	public static double keepPercent() {
		// The fallback of 100 means a death handled before the config loads keeps every level.
		if (keepPercent == null || !SmartUtilityServerConfig.isLoaded()) {
			return DEFAULT_KEEP_PERCENT;
		}
		return keepPercent.get();
	}

	public static boolean dropOrbsOnDeath() {
		// The fallback of false matches the declared default, so orbs are suppressed until the
		// config says otherwise.
		if (dropOrbsOnDeath == null || !SmartUtilityServerConfig.isLoaded()) {
			return false;
		}
		return dropOrbsOnDeath.get();
	}
}
