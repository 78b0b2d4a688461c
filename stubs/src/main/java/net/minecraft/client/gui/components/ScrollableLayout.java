// Stand-in for Minecraft's ScrollableLayout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.Layout;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A viewport over a layout: as tall as its content, kept between the minimum and maximum height, with room
 * for a scrollbar. The screen holds its {@link Container}, which draws and clicks only the content's widgets that
 * lie in the viewport and scrolls the content with the mouse wheel, between its top and its end.
 */
public class ScrollableLayout implements Layout {
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_SPACING = 4;
    /** Pixels scrolled per wheel step. */
    private static final int SCROLL_RATE = 10;

    private final Layout content;
    private final int maxHeight;
    private final Container container = new Container();
    private int minHeight;
    private int scroll;

    public ScrollableLayout(Minecraft minecraft, Layout content, int maxHeight) {
        this.content = content;
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public void arrangeElements() {
        container.width = getWidth();
        container.height = getHeight();
        content.setX(getX());
        content.setY(getY() - scroll);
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
        container.setX(x);
        arrangeElements();
    }

    @Override
    public void setY(int y) {
        container.setY(y);
        arrangeElements();
    }

    @Override
    public int getX() {
        return container.getX();
    }

    @Override
    public int getY() {
        return container.getY();
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        visitor.accept(container);
    }

    /** The viewport's widget. */
    public final class Container extends AbstractWidget {
        private Container() {
            super(0, 0, 0, 0, Component.empty());
        }

        /** The content's widgets, in order, whether in the viewport or not. */
        public List<AbstractWidget> children() {
            List<AbstractWidget> widgets = new ArrayList<>();
            content.visitWidgets(widgets::add);
            return widgets;
        }

        private boolean inViewport(AbstractWidget widget) {
            return widget.getY() < y + height && widget.getY() + widget.getHeight() > y;
        }

        @Override
        public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            for (AbstractWidget widget : children()) {
                if (inViewport(widget)) {
                    widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
                }
            }
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            if (!isMouseOver(event.x(), event.y())) {
                return false;
            }
            for (AbstractWidget widget : children()) {
                if (inViewport(widget) && widget.mouseClicked(event, doubleClick)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
            if (!isMouseOver(mouseX, mouseY)) {
                return false;
            }
            scroll = Math.clamp(scroll - Math.round(scrollY * SCROLL_RATE), 0, Math.max(0, content.getHeight() - height));
            arrangeElements();
            return true;
        }
    }
}
