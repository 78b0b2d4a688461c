// Stand-in for Minecraft's Layout: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.layouts;

/** An element that places its children; arrangeElements lays them out from its own position. */
public interface Layout extends LayoutElement {
    void arrangeElements();
}
