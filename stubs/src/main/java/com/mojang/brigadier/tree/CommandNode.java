// Stand-in for Brigadier's CommandNode: a plain replacement written from the mod's calls, not the real library.
// An argument node has a type (and maybe suggestions); a literal node is a LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> suggestions;

    public CommandNode(String name, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect,
            ArgumentType<?> type, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
        this.type = type;
        this.suggestions = suggestions;
    }

    public void addChild(CommandNode<S> node) {
        // A child with a name already present replaces the old one here, whereas Brigadier's
        // addChild keeps the old node and merges the new node's command and children into it.
        children.put(node.getName(), node);
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public SuggestionProvider<S> getSuggestions() {
        return suggestions;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }
}
