// Stand-in for the game's WorldCoordinates: x y z, each absolute or relative to the source's position.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public record WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z) implements Coordinates {
    public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));

    @Override
    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3(x.get(origin.x), y.get(origin.y), z.get(origin.z));
    }

    public static WorldCoordinates parseInt(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.parseInt(reader);
        skipSeparator(reader, start, ERROR_NOT_COMPLETE);
        WorldCoordinate y = WorldCoordinate.parseInt(reader);
        skipSeparator(reader, start, ERROR_NOT_COMPLETE);
        return new WorldCoordinates(x, y, WorldCoordinate.parseInt(reader));
    }

    static void skipSeparator(StringReader reader, int start, SimpleCommandExceptionType incomplete) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw incomplete.createWithContext(reader);
        }
        reader.skip();
    }
}
