// Stand-in for Brigadier: the command tree; parses input word by word, runs commands and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal under the root, merging it into an existing root child of the same name; returns that child. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the parsed command and returns its result; incomplete, unknown or extra words throw. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        String input = parse.input();
        if (parse.cursor() < input.length()) {
            if (parse.error() != null) throw parse.error();
            int at = parse.node() == root ? parse.cursor() : parse.cursor() + 1;
            throw new CommandSyntaxException(parse.node() == root ? "Unknown command" : "Incorrect argument for command", input, at);
        }
        if (parse.node() == root || parse.node().getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return parse.node().getCommand().run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), source, new LinkedHashMap<>());
    }

    /** Words are separated by one space. A literal child named like the next word wins; else each usable argument child is tried. */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        String input = reader.getString();
        int cursor = reader.getCursor();
        ParseResults<S> best = new ParseResults<>(input, source, node, cursor, args, null);
        if (cursor >= input.length()) return best;
        int start = node == root ? cursor : cursor + 1;
        int end = input.indexOf(' ', start);
        CommandNode<S> literal = node.getChild(input.substring(start, end < 0 ? input.length() : end));
        List<CommandNode<S>> candidates = literal instanceof LiteralCommandNode && literal.canUse(source) ? List.of(literal)
                : node.getChildren().stream().filter(c -> c instanceof ArgumentCommandNode && c.canUse(source)).toList();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            reader.setCursor(start);
            try {
                child.parse(reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                error = e.getInput() == null ? new CommandSyntaxException(e.getRawMessage(), input, start) : e;
                continue;
            } catch (RuntimeException e) { // an argument type that throws e.g. IllegalArgumentException
                error = new CommandSyntaxException("Invalid argument: " + e.getMessage(), input, start);
                continue;
            }
            ParseResults<S> result = parseNodes(child, reader, source, childArgs);
            if (result.cursor() > best.cursor()) best = result;
        }
        return best.node() == node && error != null ? new ParseResults<>(input, source, node, cursor, args, error) : best;
    }

    /** Completes the last (possibly empty) word of the input from the usable children of the node before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int wordStart = input.lastIndexOf(' ') + 1;
        ParseResults<S> before = parse(input.substring(0, Math.max(0, wordStart - 1)), parse.source());
        if (before.cursor() < before.input().length()) return Suggestions.empty();
        CommandContext<S> context = new CommandContext<>(parse.source(), input, before.arguments());
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : before.node().getChildren()) {
            if (!child.canUse(parse.source())) continue;
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, wordStart)));
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot suggest here adds nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
