// Stand-in for Brigadier: CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** A tree of command nodes that parses, runs and completes command lines. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command of the last node the whole input reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(new StringReader(input), arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last word of a partial input, from the children of the node the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes a whole string and splits it at its last space; real Brigadier takes a parse
        // result and completes at a cursor.
        int split = input.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = split < 0 ? root : walk(new StringReader(input.substring(0, split)), arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(split + 1));
        for (CommandNode<S> child : node.getChildren()) {
            child.listSuggestions(new CommandContext<>(source, arguments), builder).join();
        }
        return builder.buildFuture();
    }

    private CommandNode<S> walk(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.expect(' ');
            }
            CommandNode<S> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Incorrect argument for command");
            // Keeps the first child, in registration order, that parses up to a space or the end;
            // real Brigadier tries every candidate, prefers a matching literal and keeps the best
            // parse.
            for (CommandNode<S> child : node.getChildren()) {
                int start = reader.getCursor();
                try {
                    child.parse(reader, arguments);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    error = e;
                }
            }
            if (next == null) {
                throw error;
            }
            node = next;
        }
        return node;
    }
}
