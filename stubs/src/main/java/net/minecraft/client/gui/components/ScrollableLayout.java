// Stand-in for Minecraft's ScrollableLayout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

public class ScrollableLayout {
}
