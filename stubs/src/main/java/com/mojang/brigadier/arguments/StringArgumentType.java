// Stand-in for Brigadier's StringArgumentType: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /** A single unquoted word: letters, digits and _ - . + */
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.isEmpty() || !word.chars().allMatch(c -> c < 128 && (Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0))) {
            throw new CommandSyntaxException("Invalid unquoted string '" + word + "'");
        }
        return word;
    }
}
