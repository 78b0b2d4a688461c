// Stand-in for Brigadier's SuggestionProvider: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.suggestion;

public interface SuggestionProvider {
}
