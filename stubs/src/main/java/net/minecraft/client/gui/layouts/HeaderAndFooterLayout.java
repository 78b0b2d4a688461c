// Stand-in for Minecraft's HeaderAndFooterLayout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A screen split into a header band, the contents and a footer band; each part is centred in its area. */
public class HeaderAndFooterLayout {
    private static final int BAND_HEIGHT = 33;

    private final Screen screen;
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public <T extends LayoutElement> T addToContents(T element) {
        contents.add(element);
        return element;
    }

    public <T extends LayoutElement> T addToFooter(T element) {
        footer.add(element);
        return element;
    }

    public void addTitleHeader(Component title, Font font) {
        header.add(new StringWidget(font.width(title.getString()), font.lineHeight, title, font));
    }

    public int getContentHeight() {
        return screen.height - BAND_HEIGHT - BAND_HEIGHT;
    }

    public void arrangeElements() {
        place(header, 0, BAND_HEIGHT);
        // Contents are centred in the band between header and footer in this stub, unlike
        // Minecraft, which puts them 30 below the header, or higher when they would otherwise
        // reach the footer.
        place(contents, BAND_HEIGHT, getContentHeight());
        place(footer, screen.height - BAND_HEIGHT, BAND_HEIGHT);
    }

    private void place(List<LayoutElement> elements, int top, int bandHeight) {
        for (LayoutElement element : elements) {
            if (element instanceof Layout layout) {
                layout.arrangeElements();
            }
            element.setX((screen.width - element.getWidth()) / 2);
            element.setY(top + Math.max(0, (bandHeight - element.getHeight()) / 2));
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        header.forEach(element -> element.visitWidgets(visitor));
        contents.forEach(element -> element.visitWidgets(visitor));
        footer.forEach(element -> element.visitWidgets(visitor));
    }
}
