// Stand-in for the game's Vec2Argument: only what swpm calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** x z, each absolute or ~relative; getVec2 gives Vec2(x, z). */
public class Vec2Argument implements ArgumentType<Coordinates> {
    public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 2 coordinates)"));
    private final boolean centerCorrect;

    public Vec2Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    /** Whole absolute numbers are centred on their block (+0.5). */
    public static Vec2Argument vec2() {
        return new Vec2Argument(true);
    }

    public static Vec2Argument vec2(boolean centerCorrect) {
        return new Vec2Argument(centerCorrect);
    }

    public static Vec2 getVec2(CommandContext<CommandSourceStack> context, String name) {
        Vec3 position = context.getArgument(name, Coordinates.class).getPosition(context.getSource());
        return new Vec2((float) position.x, (float) position.z);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Empty input fails inside the first number read here, where the game checks first and
        // reports it incomplete.
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.parseDouble(reader, centerCorrect);
        WorldCoordinates.skipSeparator(reader, start, ERROR_NOT_COMPLETE);
        return new WorldCoordinates(x, new WorldCoordinate(true, 0), WorldCoordinate.parseDouble(reader, centerCorrect));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Fixed tildes for any source, where the game suggests from the source, including a client
        // player's looked-at block.
        return SharedSuggestionProvider.suggest(List.of("~", "~ ~"), builder);
    }
}
