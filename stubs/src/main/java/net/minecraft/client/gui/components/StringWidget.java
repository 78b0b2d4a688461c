// Stand-in for Minecraft's StringWidget: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

public class StringWidget {
}
