// Stand-in for Brigadier: a node of the command tree (children by name, optional command, requirement).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds a child; a child of the same name is merged (the new command, if any, wins; grandchildren merge too). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) { children.put(node.name, node); return; }
        if (node.command != null) existing.command = node.command;
        node.getChildren().forEach(existing::addChild);
    }

    /** Reads this node's word at the reader's cursor, storing an argument's value under its name. */
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
