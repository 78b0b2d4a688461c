// Stand-in for Brigadier's LiteralArgumentBuilder: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder {
}
