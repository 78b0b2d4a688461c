// Stand-in for Minecraft's LinearLayout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;

/** Children in a row or a column, in order, with spacing between them, aligned to the start. */
public class LinearLayout implements Layout {
    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;
    private int x;
    private int y;
    private int width;
    private int height;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    @Override
    public void arrangeElements() {
        int along = 0;
        int across = 0;
        for (LayoutElement child : children) {
            if (child instanceof Layout layout) {
                layout.arrangeElements();
            }
            if (child != children.getFirst()) {
                along += spacing;
            }
            if (vertical) {
                child.setX(x);
                child.setY(y + along);
                along += child.getHeight();
                across = Math.max(across, child.getWidth());
            } else {
                child.setX(x + along);
                child.setY(y);
                along += child.getWidth();
                across = Math.max(across, child.getHeight());
            }
        }
        width = vertical ? across : along;
        height = vertical ? along : across;
    }

    @Override
    public void setX(int x) {
        // Minecraft's layouts move their children by the change in position; this stub instead
        // lays every child out again from the new position, and setY does the same.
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
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }
}
