// Stand-in for Minecraft's SharedSuggestionProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
