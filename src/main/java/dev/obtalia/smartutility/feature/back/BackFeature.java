package dev.obtalia.smartutility.feature.back;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * {@code /back} plus the automatic recording of death and command-teleport points it returns to. While {@link
 * #isEnabled() disabled} the command stays registered but refuses, and the recording hooks stay registered but do
 * nothing.
 *
 * <p>Restoring a point fires NeoForge's teleport-command event through {@code EventHooks#onEntityTeleportCommand}, so
 * anything already subscribed to it can adjust or cancel {@code /back} like any other command teleport.
 */
public final class BackFeature implements SmartUtilityFeature {
  /**
   * The events object reads isEnabled back through this reference on every hook call.
   */
  private final BackEvents events = new BackEvents(this);

  @Override
  public String id() {
    return "back";
  }

  @Override
  public boolean isEnabled() {
    // Read on every call, so a config change takes effect without registering the hooks again.
    return SmartUtilityServerConfig.isEnabled(id());
  }

  @Override
  public void initialize(FeatureContext context) {
    // The hooks are registered once whatever the enabled state; each hook checks isEnabled itself.
    events.register(context);
  }

  /**
   * Translation keys for this feature's own wiki usage entries (see {@link SmartUtilityFeature#wikiUsageKeys}).
   */
  @Override
  public List<String> wikiUsageKeys() {
    return List.of(translationKey("usage.back"), translationKey("usage.sources"));
  }

  /**
   * Emit this feature's live configured values for the wiki settings table (see {@link
   * SmartUtilityFeature#collectSettings}). Read from {@link BackConfig#recordDeaths} and {@link
   * BackConfig#recordTeleports}, the actual source of truth, not hardcoded.
   */
  @Override
  public void collectSettings(BiConsumer<String, Component> sink) {
    // Values come from the BackConfig accessors, so before the config loads they show the default
    // true.
    sink.accept(
        "smartutility.config.back.recordDeaths", TextUtil.value(Boolean.toString(BackConfig.recordDeaths())));
    sink.accept(
        "smartutility.config.back.recordTeleports",
        TextUtil.value(Boolean.toString(BackConfig.recordTeleports())));
  }
}
