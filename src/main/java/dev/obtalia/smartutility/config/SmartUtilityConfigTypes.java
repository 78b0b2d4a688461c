package dev.obtalia.smartutility.config;

import net.neoforged.fml.config.ModConfig;

/**
 * The config type each of the mod's specs is registered under.
 */
public final class SmartUtilityConfigTypes {
    /**
     * Stored locally and not synced to clients.
     */
    public static final ModConfig.Type COMMON = ModConfig.Type.COMMON;

    /**
     * Owned by the server.
     */
    public static final ModConfig.Type SERVER = ModConfig.Type.SERVER;

    public static final ModConfig.Type CLIENT = ModConfig.Type.CLIENT;

    private SmartUtilityConfigTypes() {
    }
}
