// Stand-in for Minecraft's ClickEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.chat;

public interface ClickEvent {
    record CopyToClipboard(String value) implements ClickEvent {
    }
}
