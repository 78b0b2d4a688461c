package dev.obtalia.smartutility.feature.back;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Typed accessors for {@link BackFeature}'s subtree of the shared server config.
 */
public final class BackConfig {
  /**
   * These defaults serve both as the spec's default values and as the accessors' fallback, so one
   * change updates both.
   */
  private static final boolean DEFAULT_RECORD_DEATHS = true;
  private static final boolean DEFAULT_RECORD_TELEPORTS = true;

  /**
   * Null until define runs; the accessors check for that before reading.
   */
  private static ModConfigSpec.BooleanValue recordDeaths;
  private static ModConfigSpec.BooleanValue recordTeleports;

  private BackConfig() {}

  /**
   * Open the {@code [back]} section on {@code builder} and define {@code recordDeaths}/{@code recordTeleports}.
   */
  public static void define(ModConfigSpec.Builder builder) {
    builder.comment("Settings for /back.")
        .translation("smartutility.feature.back.name")
        .push("back");

    recordDeaths = builder
        .comment(
            "Whether dying sets the /back point to where the player died.",
            "Turn this off if walking back to your own grave should stay part of the game.")
        .translation("smartutility.config.back.recordDeaths")
        .define("recordDeaths", DEFAULT_RECORD_DEATHS);
    recordTeleports = builder
        .comment(
            "Whether a command teleport (/home, /tp, /back itself, or any other mod's",
            "command that fires NeoForge's teleport-command event) sets the /back point",
            "to where the player stood before it.")
        .translation("smartutility.config.back.recordTeleports")
        .define("recordTeleports", DEFAULT_RECORD_TELEPORTS);

    // Closes the back section pushed above; without it every key defined afterwards would land
    // under [back].
    builder.pop();
  }

  /**
   * Whether a death records a back point. Reads {@code true} (the default) until the server config finishes loading.
   */
  public static boolean recordDeaths() {
    // Before define has run or the server config has loaded, the accessor returns the default
    // instead of reading the spec, so hooks that fire early still get an answer.
    if (recordDeaths == null || !SmartUtilityServerConfig.isLoaded()) {
      return DEFAULT_RECORD_DEATHS;
    }
    return recordDeaths.get();
  }

  /**
   * Whether a command teleport records a back point. Reads {@code true} (the default) until the server config finishes
   * loading.
   */
  public static boolean recordTeleports() {
    if (recordTeleports == null || !SmartUtilityServerConfig.isLoaded()) {
      return DEFAULT_RECORD_TELEPORTS;
    }
    return recordTeleports.get();
  }
}
