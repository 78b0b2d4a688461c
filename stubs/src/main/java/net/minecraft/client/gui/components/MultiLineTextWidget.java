// Stand-in for Minecraft's MultiLineTextWidget: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

public class MultiLineTextWidget {
}
