// Stand-in for the game's EntitySelectorParser: reads a player name, a UUID, or @p @a @r @s @e @n with [options];
// option values are read by the modifiers registered in EntitySelectorOptions.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.commands.arguments.selector.options.EntitySelectorOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class EntitySelectorParser {
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID = simple("Invalid name or UUID");
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = new DynamicCommandExceptionType(type -> new LiteralMessage("Unknown selector type '" + type + "'"));
    public static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED = simple("Selector not allowed");
    public static final SimpleCommandExceptionType ERROR_MISSING_SELECTOR_TYPE = simple("Missing selector type");
    public static final SimpleCommandExceptionType ERROR_EXPECTED_END_OF_OPTIONS = simple("Expected end of options");
    public static final DynamicCommandExceptionType ERROR_EXPECTED_OPTION_VALUE = new DynamicCommandExceptionType(name -> new LiteralMessage("Expected value for option '" + name + "'"));
    public static final BiConsumer<Vec3, List<? extends Entity>> ORDER_ARBITRARY = (pos, list) -> { };
    public static final BiConsumer<Vec3, List<? extends Entity>> ORDER_NEAREST = (pos, list) -> list.sort(byDistance(pos));
    public static final BiConsumer<Vec3, List<? extends Entity>> ORDER_FURTHEST = (pos, list) -> list.sort(byDistance(pos).reversed());
    public static final BiConsumer<Vec3, List<? extends Entity>> ORDER_RANDOM = (pos, list) -> Collections.shuffle(list);
    private static final BiFunction<SuggestionsBuilder, Consumer<SuggestionsBuilder>, CompletableFuture<Suggestions>> SUGGEST_NOTHING = (builder, names) -> builder.buildFuture();

    private final StringReader reader;
    private final boolean allowSelectors;
    final List<Predicate<Entity>> predicates = new ArrayList<>();
    int maxResults = Integer.MAX_VALUE;
    boolean includesEntities;
    boolean currentEntity;
    boolean usesSelector;
    String playerName;
    UUID entityUUID;
    BiConsumer<Vec3, List<? extends Entity>> order = ORDER_ARBITRARY;
    private BiFunction<SuggestionsBuilder, Consumer<SuggestionsBuilder>, CompletableFuture<Suggestions>> suggestions = SUGGEST_NOTHING;

    public EntitySelectorParser(StringReader reader, boolean allowSelectors) {
        this.reader = reader;
        this.allowSelectors = allowSelectors;
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static Comparator<Entity> byDistance(Vec3 pos) {
        return Comparator.comparingDouble(e -> e.position().distanceToSqr(pos));
    }

    public EntitySelector parse() throws CommandSyntaxException {
        int start = reader.getCursor();
        suggestions = (builder, names) -> suggestStart(builder.createOffset(start), names);
        if (reader.canRead() && reader.peek() == '@') {
            if (!allowSelectors) throw ERROR_SELECTORS_NOT_ALLOWED.createWithContext(reader);
            reader.skip();
            parseSelector();
        } else {
            parseNameOrUUID(start);
        }
        if (!includesEntities) predicates.add(e -> e instanceof Player);
        return new EntitySelector(this);
    }

    private CompletableFuture<Suggestions> suggestStart(SuggestionsBuilder builder, Consumer<SuggestionsBuilder> names) {
        if (allowSelectors) {
            // These are suggested without the tooltips that the game's parser attaches to each
            // selector.
            for (String selector : new String[]{"@p", "@a", "@r", "@s", "@e", "@n"}) {
                if (selector.startsWith(builder.getRemaining())) builder.suggest(selector);
            }
        }
        names.accept(builder);
        return builder.buildFuture();
    }

    private void parseSelector() throws CommandSyntaxException {
        if (!reader.canRead()) throw ERROR_MISSING_SELECTOR_TYPE.createWithContext(reader);
        char type = reader.read();
        usesSelector = true;
        switch (type) {
            case 'p' -> { maxResults = 1; order = ORDER_NEAREST; }
            case 'a' -> { }
            case 'r' -> { maxResults = 1; order = ORDER_RANDOM; }
            case 's' -> { maxResults = 1; includesEntities = true; currentEntity = true; }
            // Here @e and @n add no test that the entity is alive, while the game's parser keeps
            // only entities whose isAlive is true for them.
            case 'e' -> includesEntities = true;
            case 'n' -> { maxResults = 1; order = ORDER_NEAREST; includesEntities = true; }
            default -> {
                reader.setCursor(reader.getCursor() - 1);
                throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(reader, "@" + type);
            }
        }
        suggestions = (builder, names) -> builder.suggest("[").buildFuture();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            parseOptions();
        }
    }

    private void parseOptions() throws CommandSyntaxException {
        suggestions = this::suggestOptionNames;
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            reader.skipWhitespace();
            int nameStart = reader.getCursor();
            String name = reader.readString();
            EntitySelectorOptions.Modifier modifier = EntitySelectorOptions.get(this, name, nameStart);
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != '=') {
                reader.setCursor(nameStart);
                throw ERROR_EXPECTED_OPTION_VALUE.createWithContext(reader, name);
            }
            reader.skip();
            reader.skipWhitespace();
            suggestions = SUGGEST_NOTHING;
            // A failing option leaves the cursor where it stopped; suggestions apply from there.
            modifier.handle(this);
            reader.skipWhitespace();
            suggestions = (builder, names) -> builder.suggest(",").suggest("]").buildFuture();
            if (!reader.canRead()) break;
            if (reader.peek() == ',') {
                reader.skip();
                suggestions = this::suggestOptionNames;
            } else if (reader.peek() != ']') {
                throw ERROR_EXPECTED_END_OF_OPTIONS.createWithContext(reader);
            }
        }
        if (!reader.canRead()) throw ERROR_EXPECTED_END_OF_OPTIONS.createWithContext(reader);
        reader.skip();
        suggestions = SUGGEST_NOTHING;
    }

    private CompletableFuture<Suggestions> suggestOptionNames(SuggestionsBuilder builder, Consumer<SuggestionsBuilder> names) {
        EntitySelectorOptions.suggestNames(this, builder);
        return builder.buildFuture();
    }

    private void parseNameOrUUID(int start) throws CommandSyntaxException {
        String name = reader.readString();
        maxResults = 1;
        try {
            // A UUID leaves includesEntities false here, so parse adds the player-only test; the
            // game's parser sets includesEntities for a UUID so that it can match any entity.
            entityUUID = UUID.fromString(name);
        } catch (IllegalArgumentException e) {
            if (name.isEmpty() || name.length() > 16) {
                reader.setCursor(start);
                throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
            }
            playerName = name;
        }
    }

    /** Suggestions for where parsing stopped; {@code names} adds the online player names to a builder. */
    public CompletableFuture<Suggestions> fillSuggestions(SuggestionsBuilder builder, Consumer<SuggestionsBuilder> names) {
        return suggestions.apply(builder.createOffset(reader.getCursor()), names);
    }

    public void setSuggestions(BiFunction<SuggestionsBuilder, Consumer<SuggestionsBuilder>, CompletableFuture<Suggestions>> suggestions) {
        this.suggestions = suggestions;
    }

    public StringReader getReader() { return reader; }

    /** Skips a '!' before an option's value, telling whether the option is negated. */
    public boolean shouldInvertValue() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == '!') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    public void addPredicate(Predicate<Entity> predicate) {
        predicates.add(predicate);
    }

    public boolean isCurrentEntity() { return currentEntity; }

    public void setMaxResults(int maxResults) { this.maxResults = maxResults; }

    public void setIncludesEntities(boolean includesEntities) { this.includesEntities = includesEntities; }

    public void setOrder(BiConsumer<Vec3, List<? extends Entity>> order) { this.order = order; }
}
