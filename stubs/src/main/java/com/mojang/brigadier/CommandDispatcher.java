// Stand-in for Brigadier's CommandDispatcher: a plain replacement written from the mod's calls, not the real library.
// A line is split on single spaces; each word matches a usable literal child first, else an argument child.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command";
    public static final String INCORRECT_ARGUMENT = "Incorrect argument for command";
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the line (no leading slash) as the source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(input.split(" ", -1), source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What typing the last (possibly empty) word of the input offers, sorted. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's getCompletionSuggestions takes the ParseResults from parse, while this stub
        // takes the raw line and the source and returns plain suggestion texts rather than
        // Suggestion objects with text ranges.
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        TreeSet<String> found = new TreeSet<>();
        try {
            CommandNode<S> node = start == 0 ? root : walk(input.substring(0, start - 1).split(" ", -1), source, arguments);
            node = node.getRedirect() != null ? node.getRedirect() : node;
            String typed = input.substring(start);
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child instanceof LiteralCommandNode<S>) {
                    if (child.getName().startsWith(typed)) {
                        found.add(child.getName());
                    }
                } else if (child.getSuggestions() != null) {
                    found.addAll(child.getSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            found.clear();
        }
        return CompletableFuture.completedFuture(new Suggestions(found.stream().toList()));
    }

    private CommandNode<S> walk(String[] words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            // A redirect is followed only when more input remains, so a bare alias has no command of its own.
            CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
            node = match(from, words[i], source, arguments);
            if (node == null) {
                throw new CommandSyntaxException(i == 0 ? UNKNOWN_COMMAND : INCORRECT_ARGUMENT);
            }
        }
        return node;
    }

    private CommandNode<S> match(CommandNode<S> node, String word, S source, Map<String, Object> arguments) {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        // The first argument child whose type parses the word is kept, and a later word failing
        // never makes it try another child; Brigadier instead parses every relevant child and
        // keeps the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() != null && child.canUse(source)) {
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    // not this argument; try the next
                }
            }
        }
        return null;
    }
}
