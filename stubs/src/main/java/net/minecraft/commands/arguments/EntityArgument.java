// Stand-in for Minecraft's EntityArgument: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
