// Stand-in for Minecraft's ServerLevel: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.level;

public class ServerLevel {
}
