// Stand-in for Minecraft's ClientPacketListener: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
