// Stand-in for Minecraft's GuiGraphicsExtractor: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
