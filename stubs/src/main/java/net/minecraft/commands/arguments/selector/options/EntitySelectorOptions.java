// Stand-in for the game's EntitySelectorOptions: the option registry (register is public, as swpm's access
// transformer makes it) with name, limit, sort and gamemode built in.
package net.minecraft.commands.arguments.selector.options;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class EntitySelectorOptions {
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_OPTION = dynamic("Unknown option '%s'");
    public static final DynamicCommandExceptionType ERROR_INAPPLICABLE_OPTION = dynamic("Option '%s' isn't applicable here");
    public static final SimpleCommandExceptionType ERROR_LIMIT_TOO_SMALL = new SimpleCommandExceptionType(new LiteralMessage("Limit must be at least 1"));
    public static final DynamicCommandExceptionType ERROR_SORT_UNKNOWN = dynamic("Invalid or unknown sort type '%s'");
    public static final DynamicCommandExceptionType ERROR_GAME_MODE_INVALID = dynamic("Invalid or unknown game mode '%s'");
    private static final Map<String, Option> OPTIONS = new LinkedHashMap<>();

    static {
        // Unlike in the game, no canUse test here rejects a second name, limit, sort or gamemode
        // option in one selector, and no option records that it was used.
        register("name", parser -> {
            boolean inverted = parser.shouldInvertValue();
            String name = parser.getReader().readString();
            parser.addPredicate(e -> e.getName().getString().equals(name) != inverted);
        }, parser -> true, Component.literal("Entity name"));
        register("limit", parser -> {
            StringReader reader = parser.getReader();
            int start = reader.getCursor();
            int limit = reader.readInt();
            if (limit < 1) {
                reader.setCursor(start);
                throw ERROR_LIMIT_TOO_SMALL.createWithContext(reader);
            }
            parser.setMaxResults(limit);
        }, parser -> !parser.isCurrentEntity(), Component.literal("Maximum number of entities to return"));
        register("sort", parser -> {
            parser.setSuggestions((builder, names) -> SharedSuggestionProvider.suggest(List.of("nearest", "furthest", "random", "arbitrary"), builder));
            StringReader reader = parser.getReader();
            int start = reader.getCursor();
            String sort = reader.readUnquotedString();
            BiConsumer<Vec3, List<? extends Entity>> order = switch (sort) {
                case "nearest" -> EntitySelectorParser.ORDER_NEAREST;
                case "furthest" -> EntitySelectorParser.ORDER_FURTHEST;
                case "random" -> EntitySelectorParser.ORDER_RANDOM;
                case "arbitrary" -> EntitySelectorParser.ORDER_ARBITRARY;
                default -> {
                    reader.setCursor(start);
                    throw ERROR_SORT_UNKNOWN.createWithContext(reader, sort);
                }
            };
            parser.setOrder(order);
        }, parser -> !parser.isCurrentEntity(), Component.literal("Sort the entities"));
        register("gamemode", parser -> {
            // Only the plain mode names are suggested, while the game's option also offers each
            // name with a leading '!'.
            parser.setSuggestions((builder, names) -> SharedSuggestionProvider.suggest(Arrays.stream(GameType.values()).map(GameType::getName), builder));
            StringReader reader = parser.getReader();
            int start = reader.getCursor();
            boolean inverted = parser.shouldInvertValue();
            String name = reader.readUnquotedString();
            GameType type = GameType.byName(name, null);
            if (type == null) {
                reader.setCursor(start);
                throw ERROR_GAME_MODE_INVALID.createWithContext(reader, name);
            }
            parser.setIncludesEntities(false);
            parser.addPredicate(e -> e instanceof ServerPlayer player && (player.gameMode.getGameModeForPlayer() == type) != inverted);
        }, parser -> true, Component.literal("Players with game mode"));
    }

    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(value -> new LiteralMessage(String.format(format, value)));
    }

    /** Adds (or replaces) the option {@code id}; {@code canUse} tells whether it may appear in a given selector. */
    public static void register(String id, Modifier modifier, Predicate<EntitySelectorParser> canUse, Component description) {
        OPTIONS.put(id, new Option(modifier, canUse, description));
    }

    public static Modifier get(EntitySelectorParser parser, String id, int start) throws CommandSyntaxException {
        Option option = OPTIONS.get(id);
        if (option == null || !option.canUse.test(parser)) {
            parser.getReader().setCursor(start);
            throw (option == null ? ERROR_UNKNOWN_OPTION : ERROR_INAPPLICABLE_OPTION).createWithContext(parser.getReader(), id);
        }
        return option.modifier;
    }

    public static void suggestNames(EntitySelectorParser parser, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        OPTIONS.forEach((id, option) -> {
            if (option.canUse.test(parser) && id.startsWith(remaining)) builder.suggest(id + "=", option.description);
        });
    }

    @FunctionalInterface
    public interface Modifier {
        void handle(EntitySelectorParser parser) throws CommandSyntaxException;
    }

    private record Option(Modifier modifier, Predicate<EntitySelectorParser> canUse, Component description) {
    }
}
