// Stand-in for brigadier's ParsedCommandNode: only what swpm calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/** A node a command went through, with the span of the input it consumed. */
public record ParsedCommandNode<S>(CommandNode<S> node, StringRange range) {
    public CommandNode<S> getNode() { return node; }

    public StringRange getRange() { return range; }
}
