// Stand-in for the game's SharedSuggestionProvider: the static suggestion helpers swpm and the stand-in call.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    /** Whether {@code candidate} starts with {@code input}, or has a word (after _ : / .) that does. */
    static boolean matchesSubStr(String input, String candidate) {
        for (int i = 0; i <= candidate.length(); i++) {
            if ((i == 0 || "_:/.".indexOf(candidate.charAt(i - 1)) >= 0) && candidate.startsWith(input, i)) return true;
        }
        return false;
    }

    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (String candidate : candidates) {
            if (matchesSubStr(remaining, candidate.toLowerCase(Locale.ROOT))) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
        return suggest(candidates::iterator, builder);
    }

    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (ResourceLocation id : ids) {
            if (matchesSubStr(remaining, id.toString()) || matchesSubStr(remaining, id.getPath())) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }
}
