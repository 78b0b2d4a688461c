package dev.obtalia.smartutility.core;

/**
 * Where a feature's enable toggle lives.
 */
public enum ToggleScope {

    /**
     * SERVER is what SmartUtilityFeature.toggleScope returns by default.
     */
    SERVER,

    COMMON,

    CLIENT
}
