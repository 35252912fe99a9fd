// Stand-in for Brigadier's CommandContext: the source, the parsed nodes and argument values of one command line.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final List<ParsedCommandNode<S>> nodes;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, List<ParsedCommandNode<S>> nodes, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.nodes = List.copyOf(nodes);
        this.arguments = Map.copyOf(arguments);
        this.command = command;
    }

    public S getSource() { return source; }

    public List<ParsedCommandNode<S>> getNodes() { return nodes; }

    public Command<S> getCommand() { return command; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A primitive class such as int.class always fails this check; Brigadier maps primitives
        // to their wrappers first.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }
}
