// Stand-in for brigadier's ParseResults: only what swpm and the stand-in call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final ImmutableStringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, ImmutableStringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContextBuilder<S> getContext() { return context; }

    /** The reader where parsing stopped: its string is the whole input. */
    public ImmutableStringReader getReader() { return reader; }

    /** Why each child of the last parsed node failed to parse at the reader's cursor. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
