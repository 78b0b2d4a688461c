// Stand-in for Minecraft's Pack: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.repository;

public class Pack {
}
