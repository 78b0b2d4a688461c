// Stand-in for Minecraft's Font: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** A fixed-width font: every character is 6 GUI pixels wide, lines are 9 high. */
public class Font {
    public static final int GLYPH_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    /** Wraps at spaces (a word longer than a line is cut) so no line is wider than maxWidth. */
    public List<String> split(String text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / GLYPH_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && line.length() + 1 + word.length() > perLine) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                while (word.length() > perLine) {
                    lines.add(word.substring(0, perLine));
                    word = word.substring(perLine);
                }
                line.append(line.isEmpty() ? "" : " ").append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
