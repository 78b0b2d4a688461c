// Stand-in for Minecraft's KeyEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.input;

public class KeyEvent {
}
