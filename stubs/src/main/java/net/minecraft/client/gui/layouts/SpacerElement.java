// Stand-in for Minecraft's SpacerElement: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.layouts;

public class SpacerElement {
}
