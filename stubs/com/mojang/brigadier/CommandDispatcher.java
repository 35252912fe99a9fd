// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses and runs typed lines, answers suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Parses the line against the tree (checking each node's requirement for this source) and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Failure failure = new Failure();
        CommandContext<S> context = parse(root, input, 0, source, List.of(), Map.of(), failure);
        if (context == null) throw failure.error;
        return context.getCommand().run(context);
    }

    /** Candidates for the last (possibly empty) token of the line. */
    public Suggestions getCompletionSuggestions(String input, S source) {
        // Brigadier's dispatcher takes ParseResults here and returns a CompletableFuture of
        // Suggestions with text ranges; this stub takes the raw line and source, and gathers plain
        // strings without duplicates.
        Set<String> found = new LinkedHashSet<>();
        suggest(root, input, 0, source, List.of(), Map.of(), found);
        return new Suggestions(new ArrayList<>(found));
    }

    // The furthest point a parse attempt reached, with its error; used when no attempt succeeds.
    private static final class Failure {
        int position = -1;
        CommandSyntaxException error;

        void offer(int position, CommandSyntaxException error) {
            if (position <= this.position) return;
            this.position = position;
            this.error = error;
        }
    }

    // Depth first: the first path that uses the whole line and ends on a node with a command wins.
    private CommandContext<S> parse(CommandNode<S> node, String input, int start, S source,
                                    List<ParsedCommandNode<S>> nodes, Map<String, Object> args, Failure failure) {
        // This stub returns the first full parse in child order and follows no redirects;
        // Brigadier parses every candidate and prefers one without errors.
        if (start >= input.length()) {
            if (node.getCommand() != null) return new CommandContext<>(source, nodes, args, node.getCommand());
            failure.offer(start, new CommandSyntaxException(nodes.isEmpty() ? "Unknown command" : "Unknown or incomplete command"));
            return null;
        }

        List<CommandSyntaxException> errors = new ArrayList<>();
        for (CommandNode<S> child : relevantChildren(node, input, start, source)) {
            StringReader reader = new StringReader(input, start);
            Object value;
            try {
                value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            }
            catch (CommandSyntaxException ex) {
                errors.add(ex);
                continue;
            }
            int next = reader.getCursor() + (reader.canRead() ? 1 : 0);
            CommandContext<S> context = parse(child, input, next, source, append(nodes, child), with(args, child, value), failure);
            if (context != null) return context;
        }
        failure.offer(start, errors.size() == 1 ? errors.get(0)
            : new CommandSyntaxException(nodes.isEmpty() ? "Unknown command" : "Incorrect argument for command"));
        return null;
    }

    // The usable children to try for the token at start: a literal named exactly like the token, else every argument.
    private List<CommandNode<S>> relevantChildren(CommandNode<S> node, String input, int start, S source) {
        int end = input.indexOf(' ', start);
        String token = input.substring(start, end < 0 ? input.length() : end);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (!(child instanceof LiteralCommandNode)) arguments.add(child);
            else if (child.getName().equals(token)) return List.of(child);
        }
        return arguments;
    }

    private void suggest(CommandNode<S> node, String input, int start, S source,
                         List<ParsedCommandNode<S>> nodes, Map<String, Object> args, Set<String> found) {
        List<CommandNode<S>> relevant = start < input.length() ? relevantChildren(node, input, start, source) : List.of();
        CommandContext<S> context = new CommandContext<>(source, nodes, args, node.getCommand());
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input, start);
            boolean parsed = false;
            try {
                Object value = child.parse(reader);
                parsed = true;
                if (reader.canRead() && reader.peek() == ' ') {
                    if (relevant.contains(child)) suggest(child, input, reader.getCursor() + 1, source, append(nodes, child), with(args, child, value), found);
                    continue;
                }
            }
            catch (CommandSyntaxException ex) {
                // A token this child cannot read yet may still be completed by it.
            }
            boolean lastToken = input.indexOf(' ', start) < 0 || (parsed && !reader.canRead());
            if (!lastToken) continue;
            try {
                found.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
            catch (Exception ex) {
                // A provider that fails offers nothing.
            }
        }
    }

    private static <S> List<ParsedCommandNode<S>> append(List<ParsedCommandNode<S>> nodes, CommandNode<S> child) {
        List<ParsedCommandNode<S>> list = new ArrayList<>(nodes);
        list.add(new ParsedCommandNode<>(child));
        return list;
    }

    private static Map<String, Object> with(Map<String, Object> args, CommandNode<?> child, Object value) {
        if (child instanceof LiteralCommandNode) return args;
        Map<String, Object> map = new HashMap<>(args);
        map.put(child.getName(), value);
        return map;
    }
}
