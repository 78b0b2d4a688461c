// Stand-in for Minecraft's MinecraftServer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server;

public class MinecraftServer {
}
