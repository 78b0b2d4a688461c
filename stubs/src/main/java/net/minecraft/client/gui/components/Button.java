// Stand-in for Minecraft's Button: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.components;

public class Button {
}
