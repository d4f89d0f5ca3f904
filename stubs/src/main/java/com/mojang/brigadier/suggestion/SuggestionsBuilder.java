// Stand-in for brigadier's SuggestionsBuilder: only what swpm and the stand-in call.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** Collects suggestions that replace the input from {@code start} to its end. */
public class SuggestionsBuilder {
    private final String input;
    private final String inputLowerCase;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, String inputLowerCase, int start) {
        this.input = input;
        this.inputLowerCase = inputLowerCase;
        this.start = start;
    }

    public SuggestionsBuilder(String input, int start) {
        this(input, input.toLowerCase(Locale.ROOT), start);
    }

    public String getInput() { return input; }

    public int getStart() { return start; }

    public String getRemaining() { return input.substring(start); }

    public String getRemainingLowerCase() { return inputLowerCase.substring(start); }

    public Suggestions build() {
        return Suggestions.create(input, result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }

    /** Skipped when it equals what is already typed. */
    public SuggestionsBuilder suggest(String text) {
        return suggest(text, null);
    }

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(getRemaining())) result.add(new Suggestion(StringRange.between(start, input.length()), text, tooltip));
        return this;
    }

    public SuggestionsBuilder add(SuggestionsBuilder other) {
        result.addAll(other.result);
        return this;
    }

    public SuggestionsBuilder createOffset(int start) {
        return new SuggestionsBuilder(input, inputLowerCase, start);
    }

    public SuggestionsBuilder restart() {
        return createOffset(start);
    }
}
