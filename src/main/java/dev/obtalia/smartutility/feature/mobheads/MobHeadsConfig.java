/*
 * Declares the mobHeads config section with its chance and two switches, and reads them back.
 * Every reader returns the declared default until the spec is built and the server config is
 * loaded. That means the loot modifier can call them safely at any time.
 */
package dev.obtalia.smartutility.feature.mobheads;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class MobHeadsConfig {

	/**
	 * A 0.05 chance means that, on average, one head drops for every twenty qualifying kills.
	 */
	private static final double DEFAULT_DROP_CHANCE = 0.05d;

	private static ModConfigSpec.DoubleValue dropChance;
	private static ModConfigSpec.BooleanValue requirePlayerKill;
	private static ModConfigSpec.BooleanValue dropPlayerHeads;

	private MobHeadsConfig() {
	}

	public static void define(ModConfigSpec.Builder builder) {
		builder
				.comment(
						"Settings for mob head drops.",
						"Only mobs that have a matching head item in vanilla can drop one:",
						"skeleton, wither skeleton, zombie, creeper, piglin and the ender dragon."
				)
				.translation("smartutility.feature.mobHeads.name")
				.push("mobHeads");

		// The spec clamps this to the range 0 to 1. That range matches the roll in the loot
		// modifier, which drops a head only when a random double is below this value.
		dropChance = builder
				.comment(
						"Chance that a killed mob drops its head.",
						"0.0 stops head drops while leaving the feature enabled, 1.0 drops one every time.",
						"This is added on top of vanilla's own drops. A wither skeleton keeps its",
						"usual 2.5% skull chance and gains this one as well."
				)
				.translation("smartutility.config.mobHeads.dropChance")
				.defineInRange("dropChance", DEFAULT_DROP_CHANCE, 0.0d, 1.0d);

		requirePlayerKill = builder
				.comment(
						"Only drops a head when a player landed the killing blow.",
						"Off also rewards mob farms that kill by fall damage, lava or a wither."
				)
				.translation("smartutility.config.mobHeads.requirePlayerKill")
				.define("requirePlayerKill", true);

		dropPlayerHeads = builder
				.comment(
						"Includes players, whose head drops wearing their own skin.",
						"Off by default: on a PvP server this turns every death into a trophy,",
						"which is a decision about the server rather than a detail of this feature."
				)
				.translation("smartutility.config.mobHeads.dropPlayerHeads")
				.define("dropPlayerHeads", false);

		builder.pop();
	}

	public static double dropChance() {
		// The chance gets its own reader because it is a double, while both switches share the
		// boolean helper below.
		if (dropChance == null || !SmartUtilityServerConfig.isLoaded()) {
			return DEFAULT_DROP_CHANCE;
		}
		return dropChance.get();
	}

	public static boolean requirePlayerKill() {
		// The fallback of true keeps head drops tied to player kills until the config is loaded.
		return read(requirePlayerKill, true);
	}

	public static boolean dropPlayerHeads() {
		return read(dropPlayerHeads, false);
	}

	/**
	 * The fallback is passed per call so each switch keeps its own default, true for player kills
	 * and false for player heads.
	 */
	private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
		if (value == null || !SmartUtilityServerConfig.isLoaded()) {
			return fallback;
		}
		return value.get();
	}
}
