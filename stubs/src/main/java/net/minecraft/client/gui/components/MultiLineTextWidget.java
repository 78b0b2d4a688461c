// Stand-in for Minecraft's MultiLineTextWidget: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Text wrapped to a maximum width; its height follows the number of lines. */
public class MultiLineTextWidget extends AbstractWidget {
    private static final int COLOR = 0xFFFFFFFF;

    private final Font font;
    private List<String> lines;

    public MultiLineTextWidget(Component message, Font font) {
        super(0, 0, 0, 0, message);
        this.font = font;
        setMaxWidth(Integer.MAX_VALUE);
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        lines = font.split(message.getString(), maxWidth);
        width = lines.stream().mapToInt(font::width).max().orElse(0);
        height = lines.size() * font.lineHeight;
        return this;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int color = GuiGraphicsExtractor.styled(message, COLOR);
        for (int i = 0; i < lines.size(); i++) {
            graphics.text(font, lines.get(i), x, y + i * font.lineHeight, color);
        }
    }
}
