package dev.obtalia.smartutility.feature.betterfishing;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Typed accessors for {@link BetterFishingFeature}'s subtree of the shared server config.
 */
public final class BetterFishingConfig {
  private static final int DEFAULT_ANGLER_BONUS_CHANCE_PER_LEVEL = 15;

  private static ModConfigSpec.IntValue anglerBonusChancePerLevel;

  private BetterFishingConfig() {}

  /**
   * Open the {@code [betterFishing]} section on {@code builder} and define {@code anglerBonusChancePerLevel}.
   */
  public static void define(ModConfigSpec.Builder builder) {
    builder.comment("Settings for Angler, the enchantment that adds a bonus fish to a catch.")
        .translation("smartutility.feature.betterFishing.name")
        .push("betterFishing");

    // Allowed range is 0 to 100 per level. The catch hook caps the combined chance at 100%, so 15
    // at level 7 gives 105%, which becomes 100%.
    anglerBonusChancePerLevel = builder
        .comment(
            "Chance per Angler level, in percent, to add one extra fish to a catch.",
            "Capped at 100% total regardless of level.")
        .translation("smartutility.config.betterFishing.anglerBonusChancePerLevel")
        .defineInRange("anglerBonusChancePerLevel", DEFAULT_ANGLER_BONUS_CHANCE_PER_LEVEL, 0, 100);

    // Closes the betterFishing section pushed above so later keys do not nest under it.
    builder.pop();
  }

  /**
   * Angler's configured chance per level, in percent. Reads the default until the server config finishes loading.
   */
  public static int anglerBonusChancePerLevel() {
    // Falls back to 15 before define runs or before the server config loads.
    if (anglerBonusChancePerLevel == null || !SmartUtilityServerConfig.isLoaded()) {
      return DEFAULT_ANGLER_BONUS_CHANCE_PER_LEVEL;
    }
    return anglerBonusChancePerLevel.get();
  }
}
