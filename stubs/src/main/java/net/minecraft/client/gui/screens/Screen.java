// Stand-in for Minecraft's Screen: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.gui.screens;

public class Screen {
}
