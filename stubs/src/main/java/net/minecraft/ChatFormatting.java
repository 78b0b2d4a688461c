// Stand-in for Minecraft's ChatFormatting: a plain replacement written from the mod's calls, not the real library.
package net.minecraft;

import org.jspecify.annotations.Nullable;

public enum ChatFormatting {
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), AQUA(0x55FFFF), GREEN(0x55FF55), RED(0xFF5555), WHITE(0xFFFFFF),
    BOLD(null), ITALIC(null);

    private final @Nullable Integer color;

    ChatFormatting(@Nullable Integer color) {
        this.color = color;
    }

    /** The RGB colour, or null for a format such as BOLD. */
    public @Nullable Integer getColor() {
        return color;
    }
}
