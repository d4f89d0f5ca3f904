package com.syveza.swpm.utilities;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

/**
 * Helpers for Brigadier commands run from a CommandSourceStack.
 */
public final class CommandUtils {

    private CommandUtils() {
    }

    /**
     * The text typed for an argument, like {@code @a[team=red]} for a selector.
     *
     * @throws IllegalArgumentException when the command has no argument of that name.
     */
    public static String getRawArgument(CommandContext<CommandSourceStack> ctx, String name) {
        // If more than one node has this name, the first in parse order wins.
        for (ParsedCommandNode<CommandSourceStack> node : ctx.getNodes()) {
            if (node.getNode().getName().equals(name)) {
                // Returns the exact slice of the input, with no parsing or trimming.
                return node.getRange().get(ctx.getInput());
            }
        }
        throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
    }

    /**
     * Like Suggestions.create, but the suggestions are sorted by their text with the given order instead of
     * alphabetically. Every suggestion is widened to the range that covers them all.
     */
    public static Suggestions createSuggestions(String input, List<Suggestion> suggestions, Comparator<String> order) {
        if (suggestions.isEmpty()) {
            // No suggestions gives an empty list at position 0, matching what Suggestions.create
            // returns for an empty list.
            return new Suggestions(StringRange.at(0), new ArrayList<>());
        }
        // The sentinels are always replaced, because the list is known to be non-empty here.
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (Suggestion suggestion : suggestions) {
            start = Math.min(start, suggestion.getRange().getStart());
            end = Math.max(end, suggestion.getRange().getEnd());
        }
        // The union of all ranges. For example, ranges [2,3) and [1,4) give [1,4).
        StringRange range = StringRange.between(start, end);
        List<Suggestion> expanded = new ArrayList<>();
        for (Suggestion suggestion : suggestions) {
            // expand pads the suggestion with the input characters it lacked. For input "abcdef",
            // "X" at [2,3) widened to [1,4) becomes "bXd".
            expanded.add(suggestion.expand(input, range));
        }
        // List.sort is stable, so suggestions the order finds equal keep their given order.
        expanded.sort(Comparator.comparing(Suggestion::getText, order));
        return new Suggestions(range, expanded);
    }
}
