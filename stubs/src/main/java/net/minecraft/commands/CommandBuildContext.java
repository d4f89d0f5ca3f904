// Stand-in for the game's CommandBuildContext: a token passed to argument types; the stand-in's
// ItemArgument looks items up in BuiltInRegistries directly.
package net.minecraft.commands;

public interface CommandBuildContext {
    static CommandBuildContext simple() {
        return new CommandBuildContext() { };
    }
}
