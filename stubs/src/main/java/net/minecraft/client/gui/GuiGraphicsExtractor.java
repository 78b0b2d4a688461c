// Stand-in for Minecraft's GuiGraphicsExtractor: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Collects a frame's draw calls, each with its bounds in screen pixels after the pose transform. */
public class GuiGraphicsExtractor {
    private static final int ITEM_SIZE = 16;

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Draw> draws = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public enum Kind { FILL, TEXT, ITEM }

    /** One recorded call: screen bounds (x1, y1)-(x2, y2), ARGB colour, and the text or item drawn. */
    public record Draw(Kind kind, int x1, int y1, int x2, int y2, int color, String text, ItemStack stack) {
    }

    public List<Draw> draws() {
        return Collections.unmodifiableList(draws);
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record(Kind.FILL, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, "", ItemStack.EMPTY);
    }

    public void text(Font font, String text, int x, int y, int color) {
        record(Kind.TEXT, x, y, x + font.width(text), y + font.lineHeight, color, text, ItemStack.EMPTY);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, styled(text, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        text(font, string, x - font.width(string) / 2, y, styled(text, color));
    }

    /** A component's own colour, when it has one, replaces the RGB of the colour it is drawn with. */
    public static int styled(Component text, int color) {
        Integer own = text.getStyle().getColor();
        return own == null ? color : color & 0xFF000000 | own & 0xFFFFFF;
    }

    public void item(ItemStack stack, int x, int y) {
        record(Kind.ITEM, x, y, x + ITEM_SIZE, y + ITEM_SIZE, 0xFFFFFFFF, "", stack);
    }

    private void record(Kind kind, int x1, int y1, int x2, int y2, int color, String text, ItemStack stack) {
        Vector2f from = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f to = pose.transformPosition(new Vector2f(x2, y2));
        draws.add(new Draw(kind, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color,
                text, stack));
    }
}
