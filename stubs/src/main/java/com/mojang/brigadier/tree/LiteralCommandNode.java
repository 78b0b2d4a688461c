// Stand-in for Brigadier's LiteralCommandNode: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.tree;

public class LiteralCommandNode {
}
