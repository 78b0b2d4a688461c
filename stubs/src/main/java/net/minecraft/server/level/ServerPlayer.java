// Stand-in for Minecraft's ServerPlayer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.level;

public class ServerPlayer {
}
