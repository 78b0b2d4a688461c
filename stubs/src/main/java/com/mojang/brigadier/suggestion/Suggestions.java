// Stand-in for Brigadier's Suggestions: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
