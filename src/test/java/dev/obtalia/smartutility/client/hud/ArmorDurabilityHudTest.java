/*
 * Tests the armour durability HUD by rendering a 427 x 240 frame and filtering the recorded draws
 * by kind: item icons, text and fills. The first test checks placement by anchor and value style,
 * and each case that hides the HUD. The second checks which slots give rows and the warning
 * colour. The third checks how DurabilityEntry rounds and clamps its percentage. Config changes
 * are set on the live values and show on the next render without a restart.
 */
package dev.obtalia.smartutility.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.feature.armordurabilityhud.HudAnchor;
import dev.obtalia.smartutility.feature.armordurabilityhud.HudValueStyle;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.GuiGraphicsExtractor.Kind;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArmorDurabilityHudTest {
    /**
     * Renders a new frame on each call, so every assertion sees the current config and equipment.
     */
    static List<Draw> draws(Kind kind) {
        return Minecraft.getInstance().render(427, 240).draws().stream().filter(d -> d.kind() == kind).toList();
    }

    static List<String> texts() {
        return draws(Kind.TEXT).stream().map(Draw::text).toList();
    }

    /**
     * Sets the damage on the given stack and returns that same stack, so it can be built inline.
     */
    static ItemStack damaged(ItemStack stack, int damage) {
        stack.setDamageValue(damage);
        return stack;
    }

    @Test
    void wornArmourShowsRowsPlacedByAnchorUnlessHidden() {
        GameHarness game = GameHarness.start();
        Minecraft mc = Minecraft.getInstance();
        // An iron helmet has 165 durability, so 33 damage leaves 132, which is 80%.
        game.player.setItemSlot(EquipmentSlot.HEAD, damaged(new ItemStack(Items.IRON_HELMET), 33));
        // Top left at offset 8: icon at 8 + 5, value right-aligned in a "100%" column.
        Draw icon = draws(Kind.ITEM).getFirst();
        assertEquals(List.of(13, 13, Items.IRON_HELMET), List.of(icon.x1(), icon.y1(), icon.stack().getItem()));
        Draw value = draws(Kind.TEXT).getFirst();
        assertEquals(List.of("80%", 89), List.of(value.text(), value.x1()));
        // 80% fills 35 of the 44-pixel bar, 60% of the way from yellow to green.
        assertTrue(draws(Kind.FILL).stream().anyMatch(d -> d.x1() == 34 && d.x2() == 69 && d.color() == 0xFF90D755));

        // Anchor and value style are switched on the live config, and the next draw uses them.
        GameHarness.config("armorDurabilityHud.anchor", HudAnchor.BOTTOM_RIGHT);
        GameHarness.config("armorDurabilityHud.valueStyle", HudValueStyle.REMAINING);
        value = draws(Kind.TEXT).getFirst();
        // Panel 75 + 5 + "165" (18) = 98 wide and 26 high, 8 in from the bottom right corner.
        assertEquals(List.of("132", 427 - 8 - 5 - 18, 240 - 8 - 26 + 5 + 4), List.of(value.text(), value.x1(), value.y1()));
        // NONE removes the value text but keeps the single icon row.
        GameHarness.config("armorDurabilityHud.valueStyle", HudValueStyle.NONE);
        assertEquals(List.of(), draws(Kind.TEXT));
        assertEquals(1, draws(Kind.ITEM).size());

        // Hiding the HUD removes its icons. While the editor screen is open, the one icon drawn is
        // its preview, not the HUD's. With the feature switched off, nothing is drawn.
        mc.gui.hud.setHidden(true);
        assertEquals(List.of(), draws(Kind.ITEM));
        mc.gui.hud.setHidden(false);
        mc.gui.setScreen(new HudEditorScreen());
        assertEquals(1, draws(Kind.ITEM).size(), "only the editor's preview");
        mc.gui.setScreen(null);
        GameHarness.config("features.armorDurabilityHud", false);
        assertEquals(List.of(), draws(Kind.ITEM));
        game.stop();
    }

    @Test
    void rowsFollowSlotsPlaceholdersHideUndamagedAndWarn() {
        GameHarness game = GameHarness.start();
        // 110 damage leaves 55 of 165, which is 33%. The boots are undamaged, the pickaxe has 5
        // damage, and dirt gives no row, so three values show by default.
        game.player.setItemSlot(EquipmentSlot.HEAD, damaged(new ItemStack(Items.IRON_HELMET), 110));
        game.player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        game.player.setItemSlot(EquipmentSlot.MAINHAND, damaged(new ItemStack(Items.DIAMOND_PICKAXE), 5));
        game.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.DIRT));
        assertEquals(List.of("33%", "100%", "100%"), texts());
        GameHarness.config("armorDurabilityHud.showEmptySlots", true);
        GameHarness.config("armorDurabilityHud.showHeldItems", false);
        // With placeholders on and held items off, the rows are head, chest, legs, feet, and the
        // empty chest and legs slots show "-".
        assertEquals(List.of("33%", "-", "-", "100%"), texts());
        // 1556 of 1561 rounds to 100%, so the pickaxe counts as undamaged; placeholders go too.
        GameHarness.config("armorDurabilityHud.showHeldItems", true);
        GameHarness.config("armorDurabilityHud.hideUndamaged", true);
        assertEquals(List.of("33%"), texts());
        // At or below warnPercent the value takes the bar's colour (a third of the way from red to yellow).
        GameHarness.config("armorDurabilityHud.warnPercent", 40);
        assertEquals(0xFFF69F25, draws(Kind.TEXT).getFirst().color());
        game.stop();
    }

    @Test
    void durabilityEntryRoundsAndClampsItsPercentage() {
        // 15 of 1561 is 0.96%: rounded, not truncated.
        assertEquals(1, DurabilityEntry.of(damaged(new ItemStack(Items.DIAMOND_PICKAXE), 1546)).percent());
        // An out-of-range value is clamped: -5 against 165 gives 0, not a negative percentage.
        assertEquals(0, new DurabilityEntry(new ItemStack(Items.IRON_HELMET), -5, 165).percent());
        // An empty entry counts as full.
        assertEquals(100, DurabilityEntry.empty().percent());
    }
}
