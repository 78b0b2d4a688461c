package dev.obtalia.smartutility.feature.auraeffects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which aura each player currently has active.
 *
 * <p>Kept in memory only, so selections reset on restart.</p>
 */
final class AuraSelection {
    /**
     * Holds at most one style per player. Setting a style again replaces the old one.
     */
    private static final Map<UUID, AuraStyle> ACTIVE = new ConcurrentHashMap<>();

    private AuraSelection() {
    }

    static void set(UUID player, AuraStyle style) {
        ACTIVE.put(player, style);
    }

    static void clear(UUID player) {
        ACTIVE.remove(player);
    }

    static AuraStyle get(UUID player) {
        return ACTIVE.get(player);
    }

    /**
     * Returns the live map, not a copy. Iteration is weakly consistent, so changes during a pulse
     * do not throw.
     */
    static Map<UUID, AuraStyle> active() {
        return ACTIVE;
    }
}
