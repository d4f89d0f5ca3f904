// Stand-in for the game's LocalCoordinates: ^left ^up ^forwards, relative to the source's position and facing.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public record LocalCoordinates(double left, double up, double forwards) implements Coordinates {
    @Override
    public Vec3 getPosition(CommandSourceStack source) {
        Vec2 rotation = source.getRotation();
        double pitch = Math.toRadians(rotation.x);
        double yaw = Math.toRadians(rotation.y);
        double sinYaw = Math.sin(yaw), cosYaw = Math.cos(yaw), sinPitch = Math.sin(pitch), cosPitch = Math.cos(pitch);
        // Yaw 0 faces +z (south), whose left is +x; pitch 90 looks straight down.
        double x = cosYaw * left - sinYaw * sinPitch * up - sinYaw * cosPitch * forwards;
        double y = cosPitch * up - sinPitch * forwards;
        double z = sinYaw * left + cosYaw * sinPitch * up + cosYaw * cosPitch * forwards;
        // Here the origin is the bare position, where the game first applies the source's feet or
        // eyes anchor.
        Vec3 origin = source.getPosition();
        return new Vec3(origin.x + x, origin.y + y, origin.z + z);
    }

    public static LocalCoordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readLocal(reader, start);
        WorldCoordinates.skipSeparator(reader, start, WorldCoordinates.ERROR_NOT_COMPLETE);
        double up = readLocal(reader, start);
        WorldCoordinates.skipSeparator(reader, start, WorldCoordinates.ERROR_NOT_COMPLETE);
        return new LocalCoordinates(left, up, readLocal(reader, start));
    }

    private static double readLocal(StringReader reader, int start) throws CommandSyntaxException {
        // End of input also reports mixed types here, where the game reports a missing number.
        if (!reader.canRead() || reader.peek() != '^') {
            reader.setCursor(start);
            throw WorldCoordinate.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
    }
}
