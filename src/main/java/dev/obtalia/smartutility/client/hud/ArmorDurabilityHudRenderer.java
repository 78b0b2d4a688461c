/*
 * Provides stateless drawing helpers for the durability panel. The layer calls panelWidth and
 * panelHeight to position the panel, and render calls them again to size the background, so both
 * uses come from the same constants and the same value-column width. Each row draws an item icon
 * or placeholder, a track, a fill bar coloured from red through yellow to green by remaining
 * ratio, and a right-aligned value. Colours are stored as RGB, and alpha is added at draw time
 * through ARGB.color.
 */
package dev.obtalia.smartutility.client.hud;

import dev.obtalia.smartutility.feature.armordurabilityhud.ArmorDurabilityHudConfig;
import dev.obtalia.smartutility.feature.armordurabilityhud.HudValueStyle;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.ARGB;
import net.minecraft.util.Util;

/**
 * Pure rendering for the HUD layer. Measurement and drawing are computed from the same widths so
 * the panel always matches its content, at any scale.
 */
public final class ArmorDurabilityHudRenderer {

    private static final int PADDING = 5;
    private static final int ICON_SIZE = 16;
    private static final int GAP = 5;
    private static final int BAR_WIDTH = 44;
    private static final int BAR_HEIGHT = 4;
    private static final int ROW_HEIGHT = 16;
    private static final int ROW_GAP = 2;
    private static final int CORNER_RADIUS = 4;

    /**
     * These constants carry no alpha bits and get their alpha from ARGB.color. PLACEHOLDER already
     * includes an alpha byte and is passed to the fill unchanged.
     */
    private static final int PANEL_BORDER = 0x2A323D;
    private static final int PANEL_FILL = 0x0D1016;
    private static final int TRACK = 0x1B222C;
    private static final int PLACEHOLDER = 0x22FFFFFF;
    private static final int TEXT = 0xE6EEF5;
    private static final int TEXT_MUTED = 0x8A94A2;

    private static final int FULL = 0x4ADE80;
    private static final int MID = 0xFACC15;
    private static final int LOW = 0xEF4444;

    private static final String WIDEST_PERCENT = "100%";
    private static final String EMPTY_VALUE = "-";

    private ArmorDurabilityHudRenderer() {
    }

    public static int panelWidth(Font font, List<DurabilityEntry> entries) {
        // Without a value column the panel is 5*2 + 16 + 5 + 44 = 75 pixels wide. A value column
        // adds another GAP plus its measured width.
        int width = PADDING * 2 + ICON_SIZE + GAP + BAR_WIDTH;
        int valueWidth = valueWidth(font, entries);
        return valueWidth > 0 ? width + GAP + valueWidth : width;
    }

    public static int panelHeight(int rows) {
        if (rows <= 0) {
            return 0;
        }
        // For example, 4 rows give 10 + 64 + 6 = 80. Zero rows return 0 instead of the 10 pixels
        // of padding alone.
        return PADDING * 2 + rows * ROW_HEIGHT + (rows - 1) * ROW_GAP;
    }

    public static void render(
            GuiGraphicsExtractor graphics, Font font, List<DurabilityEntry> entries, int x, int y) {
        if (entries.isEmpty()) {
            return;
        }
        // The value width is computed once for the whole list, so every row right-aligns its text
        // to the same column edge.
        int valueWidth = valueWidth(font, entries);
        int width = panelWidth(font, entries);
        int height = panelHeight(entries.size());

        drawPanel(graphics, x, y, width, height);

        int rowY = y + PADDING;
        for (DurabilityEntry entry : entries) {
            drawRow(graphics, font, entry, x + PADDING, rowY, valueWidth);
            rowY += ROW_HEIGHT + ROW_GAP;
        }
    }

    private static void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        int opacity = ArmorDurabilityHudConfig.backgroundOpacity();
        if (opacity <= 0) {
            return;
        }
        // Maps the opacity percent to 0..255; for example, 40 gives 102. The border is drawn at
        // full size and the fill is inset by one pixel with a radius one smaller, which leaves a
        // one-pixel border ring.
        int alpha = Math.round(opacity * 255f / 100f);
        roundedRect(graphics, x, y, width, height, CORNER_RADIUS, ARGB.color(alpha, PANEL_BORDER));
        roundedRect(
                graphics,
                x + 1,
                y + 1,
                width - 2,
                height - 2,
                CORNER_RADIUS - 1,
                ARGB.color(alpha, PANEL_FILL));
    }

    private static void drawRow(
            GuiGraphicsExtractor graphics,
            Font font,
            DurabilityEntry entry,
            int x,
            int y,
            int valueWidth) {
        int barX = x + ICON_SIZE + GAP;
        int barY = y + (ROW_HEIGHT - BAR_HEIGHT) / 2;

        if (entry.isEmpty()) {
            roundedRect(graphics, x, y, ICON_SIZE, ICON_SIZE, 3, PLACEHOLDER);
        } else {
            graphics.item(entry.stack(), x, y);
        }

        roundedRect(graphics, barX, barY, BAR_WIDTH, BAR_HEIGHT, BAR_HEIGHT / 2, ARGB.color(200, TRACK));

        int color = barColor(entry.ratio());
        if (!entry.isEmpty()) {
            // The fill is at least BAR_HEIGHT wide, so a nearly broken item still shows a rounded
            // dot. For example, ratio 0.05 gives round(2.2) = 2, which is raised to 4.
            int filled = Math.max(BAR_HEIGHT, Math.round(BAR_WIDTH * entry.ratio()));
            // Only warning rows pulse, and only when pulseOnLow is on. All other fills are fully
            // opaque.
            int fillAlpha = isWarning(entry) && ArmorDurabilityHudConfig.pulseOnLow() ? pulseAlpha() : 255;
            roundedRect(graphics, barX, barY, filled, BAR_HEIGHT, BAR_HEIGHT / 2, ARGB.color(fillAlpha, color));
        }

        if (valueWidth <= 0) {
            return;
        }
        String value = valueText(entry);
        // Places the text so it ends at the value column's right edge: bar end, plus GAP, plus the
        // column width, minus this string's width.
        int textX = barX + BAR_WIDTH + GAP + valueWidth - font.width(value);
        // Centres the line vertically in the 16-pixel row and shifts it down one pixel. With a
        // 9-pixel line height this gives 3 + 1 = 4.
        int textY = y + (ROW_HEIGHT - font.lineHeight) / 2 + 1;
        // Placeholders use muted text, warning rows take the bar's colour, and all other rows use
        // the default text colour.
        int textColor = entry.isEmpty() ? TEXT_MUTED : isWarning(entry) ? color : TEXT;
        graphics.text(font, value, textX, textY, ARGB.color(255, textColor));
    }

    private static boolean isWarning(DurabilityEntry entry) {
        int threshold = ArmorDurabilityHudConfig.warnPercent();
        // A threshold of 0 or less turns warnings off. Otherwise the comparison is inclusive, so
        // warnPercent 20 flags an item at exactly 20 percent.
        return threshold > 0 && !entry.isEmpty() && entry.percent() <= threshold;
    }

    private static int pulseAlpha() {
        // Maps the sine of time/320 ms into 0..1, which gives an alpha between 120 and 255 with a
        // period of about 2011 ms (2π × 320).
        double phase = (Math.sin(Util.getMillis() / 320.0) * 0.5) + 0.5;
        return (int) Math.round(120 + 135 * phase);
    }

    private static String valueText(DurabilityEntry entry) {
        if (entry.isEmpty()) {
            return EMPTY_VALUE;
        }
        return switch (ArmorDurabilityHudConfig.valueStyle()) {
            case PERCENT -> entry.percent() + "%";
            case REMAINING -> Integer.toString(entry.remaining());
            case NONE -> "";
        };
    }

    /**
     * Measures the widest text each row could show, not its current text, so the column does not
     * shift as durability changes. It starts from the width of "-" for placeholders, uses "100%"
     * for PERCENT and each entry's max (at least 1) for REMAINING. NONE returns 0, which removes
     * both the column and the text.
     */
    private static int valueWidth(Font font, List<DurabilityEntry> entries) {
        HudValueStyle style = ArmorDurabilityHudConfig.valueStyle();
        if (style == HudValueStyle.NONE) {
            return 0;
        }
        int width = font.width(EMPTY_VALUE);
        for (DurabilityEntry entry : entries) {
            String widest =
                    switch (style) {
                        case PERCENT -> WIDEST_PERCENT;
                        case REMAINING -> Integer.toString(Math.max(entry.max(), 1));
                        case NONE -> "";
                    };
            width = Math.max(width, font.width(widest));
        }
        return width;
    }

    private static int barColor(float ratio) {
        // At ratio 0.5 or above the colour blends from yellow to green, and below 0.5 from red to
        // yellow. For example, 0.75 gives t = 0.5, halfway between MID and FULL, and exactly 0.5
        // gives pure MID.
        return ratio >= 0.5f ? lerpRgb(MID, FULL, (ratio - 0.5f) * 2f) : lerpRgb(LOW, MID, ratio * 2f);
    }

    private static int lerpRgb(int from, int to, float t) {
        float clamped = Math.clamp(t, 0f, 1f);
        // Only the low 24 bits are blended, so the result has zero alpha until ARGB.color adds it.
        int red = lerpChannel(from >> 16 & 0xFF, to >> 16 & 0xFF, clamped);
        int green = lerpChannel(from >> 8 & 0xFF, to >> 8 & 0xFF, clamped);
        int blue = lerpChannel(from & 0xFF, to & 0xFF, clamped);
        return red << 16 | green << 8 | blue;
    }

    private static int lerpChannel(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    /**
     * Fills an axis-aligned rectangle with rounded corners: a body fill plus 1-pixel rows at the top
     * and bottom, each inset by the circle arc so the corners follow a smooth quarter curve rather
     * than a coarse step.
     */
    /* default */ static void roundedRect(
            GuiGraphicsExtractor graphics, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is clamped to half the shorter side; for example, a 44x4 bar keeps radius 2.
        // The body fill covers rows r through height - r, and the loop adds r top rows and r
        // bottom rows.
        int r = Math.clamp(radius, 0, Math.min(width, height) / 2);
        graphics.fill(x, y + r, x + width, y + height - r, color);
        for (int row = 0; row < r; row++) {
            int inset = cornerInset(row, r);
            graphics.fill(x + inset, y + row, x + width - inset, y + row + 1, color);
            graphics.fill(x + inset, y + height - 1 - row, x + width - inset, y + height - row, color);
        }
    }

    private static int cornerInset(int row, int radius) {
        // Measures the arc at each pixel row's centre. For radius 4, row 0 has dy 3.5 and inset
        // round(4 - 1.94) = 2, row 1 has inset 1, and row 3 has inset 0.
        double dy = (radius - 0.5) - row;
        return (int) Math.round(radius - Math.sqrt(Math.max(0.0, radius * radius - dy * dy)));
    }
}
