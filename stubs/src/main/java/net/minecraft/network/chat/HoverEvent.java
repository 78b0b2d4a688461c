// Stand-in for Minecraft's HoverEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
