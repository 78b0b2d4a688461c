package dev.obtalia.smartutility.feature.betterfishing;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Raises the vanilla fishing enchantment caps and adds {@link BetterFishingTable#ANGLER Angler}. While {@link
 * #isEnabled() disabled} the catch hook stays registered but does nothing.
 */
public final class BetterFishingFeature implements SmartUtilityFeature {
  /**
   * The events object reads isEnabled back through this reference on every catch.
   */
  private final BetterFishingEvents events = new BetterFishingEvents(this);

  @Override
  public String id() {
    return "betterFishing";
  }

  @Override
  public boolean isEnabled() {
    return SmartUtilityServerConfig.isEnabled(id());
  }

  @Override
  public void initialize(FeatureContext context) {
    // Registered once whatever the enabled state; the hook checks isEnabled itself.
    events.register(context.gameEventBus());
  }

  /**
   * Translation keys for this feature's own wiki usage entries (see {@link SmartUtilityFeature#wikiUsageKeys}).
   */
  @Override
  public List<String> wikiUsageKeys() {
    return List.of(translationKey("usage.raised"), translationKey("usage.angler"));
  }

  /**
   * Emit this feature's live values for the wiki settings table (see {@link
   * SmartUtilityFeature#collectSettings}). Each raised enchantment is emitted under its own
   * {@code enchantment.minecraft.<name>} key, rendered as a "vanilla max &rarr; our max" pair, and Angler's configured
   * chance per level is read from {@link BetterFishingConfig}, the actual source of truth.
   */
  @Override
  public void collectSettings(BiConsumer<String, Component> sink) {
    // Keyed by the vanilla enchantment's translation key, so the table shows its localized name.
    // The value renders as "3 → 6" for Lure.
    for (BetterFishingTable.Entry entry : BetterFishingTable.ENTRIES) {
      sink.accept(
          "enchantment.minecraft." + entry.name(),
          TextUtil.value(entry.vanillaMaxLevel() + " \u2192 " + entry.maxLevel()));
    }
    // Rendered with a percent sign, for example "15%" at the default.
    sink.accept(
        "smartutility.config.betterFishing.anglerBonusChancePerLevel",
        TextUtil.value(BetterFishingConfig.anglerBonusChancePerLevel() + "%"));
  }
}
