// Stand-in for Brigadier's CommandContextBuilder (host not available here): context being filled while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContextBuilder(S source) { this.source = source; }

    public S getSource() { return source; }
    public List<CommandNode<S>> getNodes() { return nodes; }

    /** Stand-in simplification: stores the parsed value itself (Brigadier wraps it in a ParsedArgument). */
    public CommandContextBuilder<S> withArgument(String name, Object value) { arguments.put(name, value); return this; }
    public CommandContextBuilder<S> withNode(CommandNode<S> node) { nodes.add(node); return this; }
    public CommandContextBuilder<S> withCommand(Command<S> command) { this.command = command; return this; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        return copy;
    }

    /**
     * input is ignored, whereas Brigadier's context keeps it along with node ranges, which this
     * stub never records.
     */
    public CommandContext<S> build(String input) { return new CommandContext<>(source, arguments, command); }
}
