// Stand-in for Minecraft's Commands: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.commands;

public class Commands {
}
