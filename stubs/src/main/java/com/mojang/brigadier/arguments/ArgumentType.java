// Stand-in for Brigadier's ArgumentType: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one space-free word of the typed line. */
    T parse(String word) throws CommandSyntaxException;
}
