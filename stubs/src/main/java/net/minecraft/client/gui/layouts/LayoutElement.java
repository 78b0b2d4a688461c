// Stand-in for Minecraft's LayoutElement: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;

/** Something a layout places: a box with a position, and the widgets it holds. */
public interface LayoutElement {
    int getX();

    int getY();

    void setX(int x);

    void setY(int y);

    int getWidth();

    int getHeight();

    void visitWidgets(Consumer<AbstractWidget> visitor);
}
