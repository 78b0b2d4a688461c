// Stand-in for Brigadier's StringArgumentType: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
