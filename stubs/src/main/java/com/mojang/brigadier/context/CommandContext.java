// Stand-in for Brigadier's CommandContext: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.context;

public class CommandContext {
}
