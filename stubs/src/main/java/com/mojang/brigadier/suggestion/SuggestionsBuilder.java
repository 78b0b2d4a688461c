// Stand-in for Brigadier's SuggestionsBuilder: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {
}
