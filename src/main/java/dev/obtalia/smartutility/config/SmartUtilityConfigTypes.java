package dev.obtalia.smartutility.config;

import net.neoforged.fml.config.ModConfig;

/**
 * The config type each of the mod's specs is registered under.
 */
public final class SmartUtilityConfigTypes {
    /**
     * Stored locally and not synced to clients.
     */
    public static final ModConfig.Type COMMON = ModConfig.Type.LOCAL;

    /**
     * COMMON maps to LOCAL and SERVER to SYNCED, not to types of the same name.
     */
    public static final ModConfig.Type SERVER = ModConfig.Type.SYNCED;

    public static final ModConfig.Type CLIENT = ModConfig.Type.CLIENT;

    private SmartUtilityConfigTypes() {
    }
}
