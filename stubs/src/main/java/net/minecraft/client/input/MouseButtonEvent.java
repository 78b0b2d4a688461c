// Stand-in for Minecraft's MouseButtonEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.input;

public class MouseButtonEvent {
}
