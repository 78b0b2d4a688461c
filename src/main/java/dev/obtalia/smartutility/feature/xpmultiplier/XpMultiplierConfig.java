/*
 * Defines two bounded double settings, one for mob-kill experience and one for block-break
 * experience, inside an "xpMultiplier" section of the server config spec, and reads them back for
 * the rest of the feature. define must run while the spec is being built. Until that has happened
 * and the server config has loaded, both getters return the neutral 1.0.
 */
package dev.obtalia.smartutility.feature.xpmultiplier;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The two multipliers and nothing else: mob kills and block breaking.
 */
public final class XpMultiplierConfig {
	private static final double DEFAULT_MULTIPLIER = 1.0D;
	/**
	 * Upper end of the allowed range for both settings; the lower end is 0.0.
	 */
	private static final double MAX_MULTIPLIER = 100.0D;

	private static ModConfigSpec.DoubleValue mobKills;
	private static ModConfigSpec.DoubleValue blockBreaking;

	private XpMultiplierConfig() {
	}

	/**
	 * Opens the "xpMultiplier" section with push and closes it with pop at the end, so the two
	 * values are stored under that section.
	 */
	public static void define(ModConfigSpec.Builder builder) {
		builder
				.comment(
						"Settings for the experience multiplier.",
						"Only the two sources that can be told apart reliably have a setting.",
						"Fishing and furnace experience are not among them."
				)
				.translation("smartutility.feature.xpMultiplier.name")
				.push("xpMultiplier");

		// A stored value outside 0.0 to 100.0 is out of the allowed range, and 1.0 is the default.
		mobKills = builder
				.comment(
						"Multiplier for the experience a killed mob drops.",
						"1.0 changes nothing, 2.0 doubles it, 0.0 stops mobs dropping experience.",
						"Players are never affected: a player's own death drop belongs to Keep XP."
				)
				.translation("smartutility.config.xpMultiplier.mobKills")
				.defineInRange("mobKills", DEFAULT_MULTIPLIER, 0.0D, MAX_MULTIPLIER);

		blockBreaking = builder
				.comment(
						"Multiplier for the experience a broken block drops.",
						"Covers every block that gives experience at all: ores, spawners, sculk.",
						"1.0 changes nothing, 2.0 doubles it, 0.0 stops blocks dropping experience."
				)
				.translation("smartutility.config.xpMultiplier.blockBreaking")
				.defineInRange("blockBreaking", DEFAULT_MULTIPLIER, 0.0D, MAX_MULTIPLIER);

		// Balances the push above. Without it, any settings defined later by the caller would end
		// up nested inside this section.
		builder.pop();
	}

	public static double mobKills() {
		return read(mobKills);
	}

	public static double blockBreaking() {
		return read(blockBreaking);
	}

	private static double read(ModConfigSpec.DoubleValue value) {
		// A null field means define has not run yet. In that case, or before the config has
		// loaded, the default of 1.0 is returned, so callers never see an unset multiplier.
		return value != null && SmartUtilityServerConfig.isLoaded() ? value.get() : DEFAULT_MULTIPLIER;
	}
}
