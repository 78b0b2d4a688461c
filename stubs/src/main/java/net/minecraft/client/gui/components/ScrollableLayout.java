// Stand-in for Minecraft's ScrollableLayout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.layouts.Layout;

/**
 * A viewport over a layout: as tall as its content, kept between the minimum and maximum height, with room
 * for a scrollbar. The stand-in shows the content from its top and does not scroll or clip it.
 */
public class ScrollableLayout implements Layout {
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_SPACING = 4;

    private final Layout content;
    private final int maxHeight;
    private int minHeight;
    private int x;
    private int y;

    public ScrollableLayout(Minecraft minecraft, Layout content, int maxHeight) {
        this.content = content;
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public void arrangeElements() {
        content.setX(x);
        content.setY(y);
    }

    @Override
    public int getWidth() {
        return content.getWidth() + SCROLLBAR_SPACING + SCROLLBAR_WIDTH;
    }

    @Override
    public int getHeight() {
        return Math.clamp(content.getHeight(), Math.min(minHeight, maxHeight), maxHeight);
    }

    @Override
    public void setX(int x) {
        this.x = x;
        arrangeElements();
    }

    @Override
    public void setY(int y) {
        this.y = y;
        arrangeElements();
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        content.visitWidgets(visitor);
    }
}
