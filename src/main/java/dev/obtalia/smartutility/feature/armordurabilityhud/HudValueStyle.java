package dev.obtalia.smartutility.feature.armordurabilityhud;

import java.util.Locale;

/** What the number beside each durability bar shows. */
public enum HudValueStyle {
    /** How much durability is left, as a percentage. */
    PERCENT,
    /** The raw durability points left. */
    REMAINING,
    /** No number at all; the bar alone. */
    NONE;

    /**
     * The key comes from the constant's name, so renaming a constant changes its translation key.
     */
    public String translationKey() {
        return "smartutility.hud.valueStyle." + this.name().toLowerCase(Locale.ROOT);
    }
}
