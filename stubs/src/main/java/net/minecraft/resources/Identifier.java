// Stand-in for Minecraft's Identifier: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.resources;

public class Identifier {
}
