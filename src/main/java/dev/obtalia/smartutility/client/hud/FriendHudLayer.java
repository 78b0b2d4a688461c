/*
 * Draws a rounded panel near the top-left of the HUD listing each friend from
 * FriendPositionsCache.latest(), hooked in above the vanilla experience-level layer once register
 * has been called with the mod event bus. Each time the layer renders, render quits when there is
 * no player, the HUD is hidden or the "friends" feature is off or absent. Otherwise collect turns
 * cached positions into entries, rowText formats each one, panelWidth sizes the panel to the
 * widest row, and rows are stacked ROW_HEIGHT apart. Friends in the same dimension get a compass
 * sector and a rounded distance, and the rest get only a translated "elsewhere" text.
 */
package dev.obtalia.smartutility.client.hud;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.feature.friends.FriendPositionsCache;
import dev.obtalia.smartutility.network.FriendPosition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Shows the direction and distance to every friend from the latest known positions.
 * Friends in another dimension are listed in a muted colour without a distance.
 */
public final class FriendHudLayer {
    private static final Identifier LAYER_ID = SmartUtility.id("friend_hud");

    private static final int OFFSET_X = 8;
    private static final int OFFSET_Y = 8;
    private static final int PADDING = 5;
    private static final int ROW_HEIGHT = 11;
    private static final int CORNER_RADIUS = 4;
    /**
     * Colours are plain RGB; alpha is added only when drawing through ARGB.color, 220 for the
     * panel and 255 for text.
     */
    private static final int PANEL_BORDER = 0x2A323D;
    private static final int PANEL_FILL = 0x0D1016;
    private static final int TEXT = 0xB9C2CE;
    private static final int MUTED = 0x8A94A2;

    /**
     * Clockwise from north in 45-degree steps, so the sector index computed by bearing picks the
     * matching label.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private FriendHudLayer() {
    }

    public static void register(FeatureContext context) {
        context.modEventBus().addListener(RegisterGuiLayersEvent.class, FriendHudLayer::onRegisterLayers);
    }

    private static void onRegisterLayers(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_LEVEL, LAYER_ID, FriendHudLayer::render);
    }

    private static boolean isFriendsEnabled() {
        // A feature that cannot be found counts as disabled, which hides the panel.
        return SmartUtility.features().find("friends")
                .map(SmartUtilityFeature::isEnabled).orElse(false);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.gui.hud.isHidden() || !isFriendsEnabled()) {
            return;
        }
        List<FriendHudEntry> entries = collect(minecraft.player);
        if (entries.isEmpty()) {
            return;
        }

        List<String> rows = new ArrayList<>(entries.size());
        for (FriendHudEntry entry : entries) {
            rows.add(rowText(entry));
        }
        int width = panelWidth(minecraft.font, rows);
        // Padding above and below plus one fixed row per entry; three friends give 10 + 33 = 43
        // pixels.
        int height = PADDING * 2 + entries.size() * ROW_HEIGHT;

        int x = OFFSET_X;
        int y = OFFSET_Y;
        ArmorDurabilityHudRenderer.roundedRect(graphics, x, y, width, height, CORNER_RADIUS,
                ARGB.color(220, PANEL_BORDER));
        // Inset by one pixel with a radius one smaller, so only a one-pixel ring of the border
        // colour stays visible around the fill.
        ArmorDurabilityHudRenderer.roundedRect(graphics, x + 1, y + 1, width - 2, height - 2,
                CORNER_RADIUS - 1, ARGB.color(220, PANEL_FILL));

        int rowY = y + PADDING;
        for (int i = 0; i < entries.size(); i++) {
            graphics.text(minecraft.font, rows.get(i), x + PADDING, rowY,
                    ARGB.color(255, entries.get(i).sameDimension() ? TEXT : MUTED));
            rowY += ROW_HEIGHT;
        }
    }

    private static List<FriendHudEntry> collect(LocalPlayer player) {
        List<FriendHudEntry> entries = new ArrayList<>();
        for (FriendPosition position : FriendPositionsCache.latest()) {
            if (!position.sameDimension()) {
                // The empty direction and the -1 distance are never displayed, because rowText
                // checks sameDimension before reading them.
                entries.add(new FriendHudEntry(position.name(), false, "", -1.0));
                continue;
            }
            double dx = position.x() - player.getX();
            double dz = position.z() - player.getZ();
            // The distance is full 3D and includes height, while the bearing uses only the
            // horizontal offset; dx 3, dy 4 and dz 0 give 5.
            double distance = Math.sqrt(dx * dx + (position.y() - player.getY()) * (position.y() - player.getY())
                    + dz * dz);
            entries.add(new FriendHudEntry(position.name(), true, bearing(dx, dz), distance));
        }
        return entries;
    }

    /** Maps the horizontal offset to one of 8 compass sectors; north is -Z. */
    private static String bearing(double dx, double dz) {
        // atan2(dx, -dz) yields 0 degrees when the friend is toward -Z and 90 toward +X; dx 10 and
        // dz 10 give 135 degrees, and 135/45 rounds to 3, which is "SE".
        double degrees = Math.toDegrees(Math.atan2(dx, -dz));
        // The mask keeps negative angles in range: -135 degrees rounds to -3, and -3 & 7 is 5
        // ("SW"); both 180 and -180 map to 4.
        int index = (int) Math.round(degrees / 45.0) & 7;
        return DIRECTIONS[index];
    }

    private static String rowText(FriendHudEntry entry) {
        if (!entry.sameDimension()) {
            return entry.name() + " - " + Component.translatable("smartutility.feature.friends.hud.elsewhere").getString();
        }
        return entry.direction() + " " + entry.name() + " "
                + Component.translatable("smartutility.feature.friends.hud.distance",
                Math.round(entry.distance())).getString();
    }

    private static int panelWidth(Font font, List<String> rows) {
        int width = 0;
        for (String row : rows) {
            width = Math.max(width, font.width(row));
        }
        // Rows are never empty here, because render returns before this when there are no entries.
        return width + PADDING * 2;
    }
}
