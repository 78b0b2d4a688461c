/*
 * Editor screen for the armor durability HUD position. It keeps a working copy of the anchor and
 * offsets from ArmorDurabilityHudConfig and writes them back only in saveAndClose, so closing any
 * other way leaves the config unchanged. A left press on the panel starts a drag, mouseDragged
 * converts the cursor into HUD-scale pixels, and arrow keys produce the same kind of target; both
 * go through moveTo, which clamps, optionally snaps, then re-derives the anchor and offsets from
 * the nearest corner. Panel geometry lives in HUD-scale pixels (screen size divided by the config
 * scale): drawing scales the pose up, and hit testing multiplies back by the scale.
 */
package dev.obtalia.smartutility.client.hud;

import dev.obtalia.smartutility.feature.armordurabilityhud.ArmorDurabilityHudConfig;
import dev.obtalia.smartutility.feature.armordurabilityhud.HudAnchor;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Live drag-to-reposition editor for the Armor Durability HUD: drag the panel around the
 * screen, it snaps to the centre and edges (with a guide at the centre), arrow keys nudge
 * (ctrl = faster), and the anchor switches to whichever screen corner is nearest. The chosen
 * anchor + offsets save to config.
 *
 * <p>Preview uses the player's real armor when available, otherwise sample items so it is
 * usable with the inventory empty.
 */
public final class HudEditorScreen extends Screen {
    /** Within this many pixels of a snap target, the panel snaps and guides show. */
    private static final int SNAP_DISTANCE = 4;
    private static final int NUDGE = 1;
    private static final int NUDGE_FAST = 10;

    /**
     * Unlike the friend HUD colours, these already carry alpha in their top byte.
     */
    private static final int OUTLINE = 0x66FFFFFF;
    private static final int GUIDE = 0x9955D6FF;

    /**
     * Position state is only anchor plus offsets; panelX and panelY always recompute the absolute
     * position from them.
     */
    private HudAnchor anchor = ArmorDurabilityHudConfig.anchor();
    private int offsetX = ArmorDurabilityHudConfig.offsetX();
    private int offsetY = ArmorDurabilityHudConfig.offsetY();

    /**
     * Stays empty until init fills it, and the panel size is derived from it.
     */
    private List<DurabilityEntry> entries = List.of();

    private boolean dragging;
    /**
     * Cursor offset from the panel's top-left at the moment of the press, in GUI pixels, so the
     * panel keeps its grip point instead of jumping to the cursor.
     */
    private double grabX;
    private double grabY;

    public HudEditorScreen() {
        super(Component.translatable("smartutility.hud.editor.title"));
    }

    @Override
    protected void init() {
        // Re-collected whenever init runs, so the preview matches the armor worn at that moment.
        entries = previewEntries();

        int buttonWidth = 100;
        // Buttons sit 28 pixels above the bottom edge, and the position readout at height - 44
        // sits just above them.
        int y = this.height - 28;
        this.addRenderableWidget(Button.builder(Component.translatable("smartutility.hud.editor.reset"),
                        b -> this.reset())
                .bounds(this.width / 2 - buttonWidth - 2, y, buttonWidth, Button.DEFAULT_HEIGHT).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.saveAndClose())
                .bounds(this.width / 2 + 2, y, buttonWidth, Button.DEFAULT_HEIGHT).build());
    }

    private List<DurabilityEntry> previewEntries() {
        LocalPlayer player = this.minecraft != null ? this.minecraft.player : null;
        if (player != null) {
            List<DurabilityEntry> collected = ArmorDurabilityHudLayer.collect(player);
            // A player with no armor falls back to the samples, so the panel always has four rows
            // to drag.
            if (!collected.isEmpty()) {
                return collected;
            }
        }
        return List.of(
                sample(Items.NETHERITE_HELMET, 0.85f),
                sample(Items.DIAMOND_CHESTPLATE, 0.55f),
                sample(Items.IRON_LEGGINGS, 0.30f),
                sample(Items.GOLDEN_BOOTS, 0.12f));
    }

    private static DurabilityEntry sample(Item item, float remaining) {
        ItemStack stack = new ItemStack(item);
        // Damage is the missing share of max durability; an item with a max of 100 at 0.30
        // remaining gets damage 70.
        stack.setDamageValue(Math.round(stack.getMaxDamage() * (1.0f - remaining)));
        return DurabilityEntry.of(stack);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        float scale = ArmorDurabilityHudConfig.scale();
        int panelX = this.panelX();
        int panelY = this.panelY();

        // Guides are drawn before the pose is scaled, in plain GUI pixels spanning the whole
        // screen, and only while a drag is active.
        if (this.dragging) {
            this.drawGuides(graphics, panelX, panelY, scale);
        }

        // The panel and its outline are drawn at HUD-scale coordinates inside the scaled pose,
        // which is popped before the text so the title and hints stay unscaled.
        graphics.pose().pushMatrix();
        graphics.pose().scale(scale, scale);
        ArmorDurabilityHudRenderer.render(graphics, this.font, this.entries, panelX, panelY);
        outline(graphics, panelX - 1, panelY - 1, panelWidth() + 2, panelHeight() + 2);
        graphics.pose().popMatrix();

        // The base screen draws the buttons after the panel, so they stay on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, ARGB.color(255, 0xFFFFFF));
        graphics.centeredText(this.font,
                Component.translatable("smartutility.hud.editor.hint").withStyle(TextUtil.MUTED),
                this.width / 2, 26, ARGB.color(255, 0xFFFFFF));
        graphics.centeredText(this.font, this.position(), this.width / 2, this.height - 44,
                ARGB.color(255, 0xFFFFFF));
    }

    private Component position() {
        return Component.translatable("smartutility.hud.editor.position",
                Component.translatable(this.anchor.translationKey()).withStyle(TextUtil.ACCENT),
                Component.literal(this.offsetX + ", " + this.offsetY).withStyle(ChatFormatting.WHITE));
    }

    private static void outline(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + 1, OUTLINE);
        graphics.fill(x, y + height - 1, x + width, y + height, OUTLINE);
        graphics.fill(x, y + 1, x + 1, y + height - 1, OUTLINE);
        graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, OUTLINE);
    }

    private void drawGuides(GuiGraphicsExtractor graphics, int panelX, int panelY, float scale) {
        // The panel centre is converted to GUI pixels so it can be compared with the screen's half
        // width and half height.
        int centerX = Math.round((panelX + panelWidth() / 2.0f) * scale);
        int centerY = Math.round((panelY + panelHeight() / 2.0f) * scale);
        if (Math.abs(centerX - this.width / 2) <= SNAP_DISTANCE) {
            graphics.fill(this.width / 2, 0, this.width / 2 + 1, this.height, GUIDE);
        }
        if (Math.abs(centerY - this.height / 2) <= SNAP_DISTANCE) {
            graphics.fill(0, this.height / 2, this.width, this.height / 2 + 1, GUIDE);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons get the click first; only a click they don't consume can start a drag.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        if (event.button() != 0) {
            return false;
        }
        float scale = ArmorDurabilityHudConfig.scale();
        double panelLeft = this.panelX() * scale;
        double panelTop = this.panelY() * scale;
        double panelRight = panelLeft + panelWidth() * scale;
        double panelBottom = panelTop + panelHeight() * scale;
        // The bounds are inclusive, and a click outside them is left unconsumed.
        if (event.x() < panelLeft || event.x() > panelRight || event.y() < panelTop || event.y() > panelBottom) {
            return false;
        }
        this.dragging = true;
        this.grabX = event.x() - panelLeft;
        this.grabY = event.y() - panelTop;
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!this.dragging) {
            return super.mouseDragged(event, dragX, dragY);
        }
        float scale = ArmorDurabilityHudConfig.scale();
        // At scale 2, cursor x 110 and grabX 10, the target is (110 - 10) / 2 = 50 HUD pixels.
        int targetX = Math.round((float) ((event.x() - this.grabX) / scale));
        int targetY = Math.round((float) ((event.y() - this.grabY) / scale));
        // Holding shift turns snapping off for a free drag.
        this.moveTo(targetX, targetY, !event.hasShiftDown());
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Only a left-button release ends the drag; any other release goes to the base screen.
        if (this.dragging && event.button() == 0) {
            this.dragging = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Control multiplies the step to 10 HUD pixels.
        int step = event.hasControlDown() ? NUDGE_FAST : NUDGE;
        int dx = event.isLeft() ? -step : event.isRight() ? step : 0;
        int dy = event.isUp() ? -step : event.isDown() ? step : 0;
        // Keys other than the arrows, Escape included, keep their normal handling.
        if (dx == 0 && dy == 0) {
            return super.keyPressed(event);
        }
        /* Keyboard nudges move freely (no snapping) for precise control. */
        this.moveTo(this.panelX() + dx, this.panelY() + dy, false);
        return true;
    }

    /**
     * Places the panel so its top-left is ({@code x},{@code y}) in HUD-scale pixels, clamps it
     * on-screen, optionally snaps to centre/edges, then re-anchors to the nearest corner so
     * the panel keeps sticking to a screen corner.
     */
    private void moveTo(int x, int y, boolean snap) {
        int panelWidth = panelWidth();
        int panelHeight = panelHeight();
        int screenWidth = this.screenWidth();
        int screenHeight = this.screenHeight();

        // Math.clamp throws when min exceeds max, so the upper bound is floored at 0; a panel
        // wider than the screen is pinned at 0.
        x = Math.clamp(x, 0, Math.max(0, screenWidth - panelWidth));
        y = Math.clamp(y, 0, Math.max(0, screenHeight - panelHeight));

        // Snapping runs after clamping, so a snap target replaces the clamped value.
        if (snap) {
            x = snapAxis(x, panelWidth, screenWidth, ArmorDurabilityHudConfig.defaultOffsetX());
            y = snapAxis(y, panelHeight, screenHeight, ArmorDurabilityHudConfig.defaultOffsetY());
        }

        /* Anchor by the panel CENTRE so the nearest corner is always right, then derive the
         * offset from that corner — so the panel re-attaches to whichever corner is closest. */
        this.anchor = HudAnchor.nearest(x + panelWidth / 2, y + panelHeight / 2, screenWidth, screenHeight);
        // The absolute top-left is converted into offsets relative to the chosen anchor, which
        // panelX and panelY turn back into a position.
        this.offsetX = this.anchor.offsetX(screenWidth, panelWidth, x);
        this.offsetY = this.anchor.offsetY(screenHeight, panelHeight, y);
    }

    /** Snaps a panel start-position to the centre or to an edge inset by the margin. */
    private static int snapAxis(int position, int panelSize, int screenSize, int margin) {
        // Targets are checked in order (near edge, centre, far edge) and the first within
        // SNAP_DISTANCE wins; with screen 200, panel 50 and margin 4 they are 4, 75 and 146, so
        // position 78 becomes 75.
        int[] targets = {margin, (screenSize - panelSize) / 2, screenSize - panelSize - margin};
        for (int target : targets) {
            if (Math.abs(position - target) <= SNAP_DISTANCE) {
                return target;
            }
        }
        return position;
    }

    private int panelX() {
        // Recomputed on every call, so the panel follows the anchor corner when the screen is
        // resized.
        return this.anchor.x(this.screenWidth(), this.panelWidth(), this.offsetX);
    }

    private int panelY() {
        return this.anchor.y(this.screenHeight(), this.panelHeight(), this.offsetY);
    }

    private int panelWidth() {
        return ArmorDurabilityHudRenderer.panelWidth(this.font, this.entries);
    }

    private int panelHeight() {
        return ArmorDurabilityHudRenderer.panelHeight(this.entries.size());
    }

    private int screenWidth() {
        // The cast truncates; a GUI width of 427 at scale 1.5 gives 284.
        return (int) (this.width / ArmorDurabilityHudConfig.scale());
    }

    private int screenHeight() {
        return (int) (this.height / ArmorDurabilityHudConfig.scale());
    }

    private void reset() {
        // Only the working copy returns to the defaults; the config changes only when Done is
        // pressed.
        this.anchor = ArmorDurabilityHudConfig.defaultAnchor();
        this.offsetX = ArmorDurabilityHudConfig.defaultOffsetX();
        this.offsetY = ArmorDurabilityHudConfig.defaultOffsetY();
    }

    private void saveAndClose() {
        ArmorDurabilityHudConfig.setPosition(this.anchor, this.offsetX, this.offsetY);
        this.onClose();
    }

    @Override
    public void onClose() {
        // Clearing the screen returns straight to the game without saving.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(null);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }
}
