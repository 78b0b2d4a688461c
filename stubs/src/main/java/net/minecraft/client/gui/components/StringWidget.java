// Stand-in for Minecraft's StringWidget: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** One line of text, left-aligned and vertically centred in its box. */
public class StringWidget extends AbstractWidget {
    private static final int COLOR = 0xFFFFFFFF;

    private final Font font;

    public StringWidget(int width, int height, Component message, Font font) {
        super(0, 0, width, height, message);
        this.font = font;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, message, x, y + (height - font.lineHeight + 1) / 2, COLOR);
    }
}
