package dev.obtalia.smartutility.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's logger. Messages use SLF4J's {} placeholders.
 */
public final class SmartUtilityLog {
	private static final Logger LOGGER = LoggerFactory.getLogger("smartutility");

	/**
	 * Set from the common config's debug flag on every load and reload.
	 */
	private static volatile boolean debugEnabled;

	private SmartUtilityLog() {
	}

	public static void info(String message, Object... args) {
		LOGGER.info(message, args);
	}

	public static void warn(String message, Object... args) {
		LOGGER.warn(message, args);
	}

	/**
	 * Written at INFO and tagged with the feature id, only while debug is on.
	 */
	public static void debugFeature(String featureId, String message, Object... args) {
		if (debugEnabled) {
			LOGGER.info("[" + featureId + "] " + message, args);
		}
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}
}
