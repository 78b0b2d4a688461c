package dev.obtalia.smartutility.feature.armordurabilityhud;

import java.util.Locale;

/**
 * Where the HUD hangs from.
 *
 * <p>Anchored rather than absolute: see {@link ArmorDurabilityHudConfig} for why. The grid is
 * three by three, so an anchor is a corner, an edge or the middle of the screen.
 */
public enum HudAnchor {
    /**
     * The first argument is horizontal and the second vertical. Each of the nine pairs appears
     * exactly once, which nearest relies on.
     */
    TOP_LEFT(Align.START, Align.START),
    TOP_CENTER(Align.CENTER, Align.START),
    TOP_RIGHT(Align.END, Align.START),
    MIDDLE_LEFT(Align.START, Align.CENTER),
    MIDDLE_CENTER(Align.CENTER, Align.CENTER),
    MIDDLE_RIGHT(Align.END, Align.CENTER),
    BOTTOM_LEFT(Align.START, Align.END),
    BOTTOM_CENTER(Align.CENTER, Align.END),
    BOTTOM_RIGHT(Align.END, Align.END);

    private final Align horizontal;
    private final Align vertical;

    HudAnchor(Align horizontal, Align vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public String translationKey() {
        return "smartutility.hud.anchor." + this.name().toLowerCase(Locale.ROOT);
    }

    /** Resolves an offset from the anchored edge into an absolute coordinate. */
    public int x(int screenWidth, int panelWidth, int offsetX) {
        return horizontal.position(screenWidth, panelWidth, offsetX);
    }

    public int y(int screenHeight, int panelHeight, int offsetY) {
        return vertical.position(screenHeight, panelHeight, offsetY);
    }

    /** Recovers the offset from an absolute coordinate, for after a drag. */
    public int offsetX(int screenWidth, int panelWidth, int x) {
        return horizontal.offset(screenWidth, panelWidth, x);
    }

    public int offsetY(int screenHeight, int panelHeight, int y) {
        return vertical.offset(screenHeight, panelHeight, y);
    }

    /**
     * Picks the anchor nearest the overlay's centre, by which third of the screen it falls in
     * on each axis.
     */
    public static HudAnchor nearest(int centerX, int centerY, int screenWidth, int screenHeight) {
        Align horizontal = Align.forPosition(centerX, screenWidth);
        Align vertical = Align.forPosition(centerY, screenHeight);

        for (HudAnchor anchor : values()) {
            if (anchor.horizontal == horizontal && anchor.vertical == vertical) {
                return anchor;
            }
        }
        // Reached only if a pair were missing from the constants. All nine exist, so in practice
        // this is never returned.
        return TOP_LEFT;
    }

    /** One axis of placement: start, middle or end. */
    private enum Align {
        START,
        CENTER,
        END;

        /**
         * END is measured inwards from the far edge. On a 320-wide screen with a 100-wide panel
         * and offset 8, START gives 8, CENTER gives 118 and END gives 212.
         */
        int position(int screenSize, int panelSize, int offset) {
            return switch (this) {
                case START -> offset;
                case CENTER -> (screenSize - panelSize) / 2 + offset;
                case END -> screenSize - panelSize - offset;
            };
        }

        /**
         * This is the exact inverse of position for the same sizes. CENTER halves the same term
         * both ways, so a drag round-trips without drift.
         */
        int offset(int screenSize, int panelSize, int position) {
            return switch (this) {
                case START -> position;
                case CENTER -> position - (screenSize - panelSize) / 2;
                case END -> screenSize - panelSize - position;
            };
        }

        /**
         * On a 300-wide screen, a centre below 100 gives START, below 200 gives CENTER, and
         * anything else gives END. The multiplication by 2 happens before the division, so 2/3 is
         * not truncated to 0.
         */
        static Align forPosition(int center, int screenSize) {
            if (center < screenSize / 3) {
                return START;
            }
            return center < screenSize * 2 / 3 ? CENTER : END;
        }
    }
}
