// Stand-in for Minecraft's LocalPlayer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.player;

public class LocalPlayer {
}
