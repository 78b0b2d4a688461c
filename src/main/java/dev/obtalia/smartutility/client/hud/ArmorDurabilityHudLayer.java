/*
 * Adds a GUI layer drawn above the vanilla experience-level layer that shows durability rows for
 * worn armor and, optionally, held items. On each frame, render checks visibility and collects
 * entries from the local player's slots. It then asks ArmorDurabilityHudRenderer for the panel
 * size, places the panel with the configured anchor and offsets in scaled coordinates, and draws
 * it inside a scaled pose. Because every config value is read during the frame, nothing is cached
 * between frames.
 */
package dev.obtalia.smartutility.client.hud;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.config.SmartUtilityClientConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.feature.armordurabilityhud.ArmorDurabilityHudConfig;
import dev.obtalia.smartutility.feature.armordurabilityhud.HudAnchor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Registers and dispatches the HUD layer. All configuration is read live from {@link
 * ArmorDurabilityHudConfig} each frame, so changes made in the config screen apply immediately.
 *
 * <p>The layer is drawn above the experience bar so it sits on top of the other HUD
 * elements. Its scale is applied with the active matrix and positions use the scaled dimensions, so
 * the anchor is computed against the scaled screen size.
 */
public final class ArmorDurabilityHudLayer {

    private static final Identifier LAYER_ID = SmartUtility.id("armor_durability_hud");

    private static final List<EquipmentSlot> ARMOR_SLOTS =
            List.of(
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

    private static final List<EquipmentSlot> HAND_SLOTS =
            List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);

    private ArmorDurabilityHudLayer() {
    }

    public static void register(FeatureContext context) {
        context.modEventBus()
                .addListener(RegisterGuiLayersEvent.class, ArmorDurabilityHudLayer::onRegisterLayers);
    }

    private static void onRegisterLayers(RegisterGuiLayersEvent event) {
        // Registration is only possible during RegisterGuiLayersEvent, which is why register
        // attaches to the mod bus instead of drawing directly.
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_LEVEL, LAYER_ID, ArmorDurabilityHudLayer::render);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!shouldRender(minecraft)) {
            return;
        }
        List<DurabilityEntry> entries = collect(minecraft.player);
        if (entries.isEmpty()) {
            return;
        }

        float scale = ArmorDurabilityHudConfig.scale();
        // Dividing the GUI size by the scale gives the coordinate space that applies after
        // pose().scale. For example, a 480x270 GUI at scale 1.5 becomes 320x180, so a right or
        // bottom anchor still lands on the real screen edge once the scale is applied.
        int screenWidth = (int) (graphics.guiWidth() / scale);
        int screenHeight = (int) (graphics.guiHeight() / scale);

        int width = ArmorDurabilityHudRenderer.panelWidth(minecraft.font, entries);
        int height = ArmorDurabilityHudRenderer.panelHeight(entries.size());

        HudAnchor anchor = ArmorDurabilityHudConfig.anchor();
        int x = anchor.x(screenWidth, width, ArmorDurabilityHudConfig.offsetX());
        int y = anchor.y(screenHeight, height, ArmorDurabilityHudConfig.offsetY());

        // Pushing and popping the matrix keeps the scale from affecting layers drawn after this
        // one.
        graphics.pose().pushMatrix();
        graphics.pose().scale(scale, scale);
        ArmorDurabilityHudRenderer.render(graphics, minecraft.font, entries, x, y);
        graphics.pose().popMatrix();
    }

    private static boolean shouldRender(Minecraft minecraft) {
        return minecraft.player != null
                && !minecraft.gui.hud.isHidden()
                && !(minecraft.gui.screen() instanceof HudEditorScreen)
                && SmartUtilityClientConfig.isEnabled("armorDurabilityHud");
    }

    /**
     * Armor rows appear in head, chest, legs, feet order, followed by the main hand and then the
     * offhand. Hand slots pass keepEmpty as false, so an empty hand never produces a placeholder
     * row.
     */
    public static List<DurabilityEntry> collect(LocalPlayer player) {
        List<DurabilityEntry> entries = new ArrayList<>();
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            add(entries, player.getItemBySlot(slot), ArmorDurabilityHudConfig.showEmptySlots());
        }
        if (ArmorDurabilityHudConfig.showHeldItems()) {
            for (EquipmentSlot slot : HAND_SLOTS) {
                add(entries, player.getItemBySlot(slot), false);
            }
        }
        return entries;
    }

    /**
     * A damageable stack is added unless hideUndamaged is on and its percent rounds to 100. For
     * example, max 250 with 1 damage gives 99.6, which rounds to 100 and is hidden. An empty or
     * non-damageable stack becomes a placeholder only when keepEmpty is true and hideUndamaged is
     * off.
     */
    private static void add(List<DurabilityEntry> entries, ItemStack stack, boolean keepEmpty) {
        if (!stack.isEmpty() && stack.isDamageableItem()) {
            DurabilityEntry entry = DurabilityEntry.of(stack);
            if (!ArmorDurabilityHudConfig.hideUndamaged() || entry.percent() < 100) {
                entries.add(entry);
            }
            return;
        }
        if (keepEmpty && !ArmorDurabilityHudConfig.hideUndamaged()) {
            entries.add(DurabilityEntry.empty());
        }
    }
}
