// Stand-in for the game's WorldCoordinate: one absolute or ~relative coordinate.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public record WorldCoordinate(boolean relative, double value) {
    public static final SimpleCommandExceptionType ERROR_MIXED_TYPE = new SimpleCommandExceptionType(new LiteralMessage("Cannot mix world & local coordinates (everything must either use ^ or not)"));

    public double get(double origin) {
        return relative ? origin + value : value;
    }

    public boolean isRelative() { return relative; }

    /** {@code ~}, {@code ~offset} or a number; with {@code centerCorrect} a whole absolute number gets +0.5. */
    public static WorldCoordinate parseDouble(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw ERROR_MIXED_TYPE.createWithContext(reader);
        if (isRelative(reader)) return new WorldCoordinate(true, reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0);
        int start = reader.getCursor();
        // A space where an absolute number should be fails in readDouble here; the game reads it
        // as 0, or 0.5 when centred.
        double value = reader.readDouble();
        boolean whole = reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0;
        return new WorldCoordinate(false, centerCorrect && whole ? value + 0.5 : value);
    }

    /** {@code ~}, {@code ~offset} or a whole number. */
    public static WorldCoordinate parseInt(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw ERROR_MIXED_TYPE.createWithContext(reader);
        if (isRelative(reader)) return new WorldCoordinate(true, reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0);
        // The same space case fails in readInt here, where the game reads 0.
        return new WorldCoordinate(false, reader.readInt());
    }

    private static boolean isRelative(StringReader reader) {
        if (!reader.canRead() || reader.peek() != '~') return false;
        reader.skip();
        return true;
    }
}
