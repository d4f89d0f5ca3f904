// Stand-in for NeoForge's CommandEvent: a parsed command about to run; cancelling stops it, and a set exception is reported to the source.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

public class CommandEvent extends Event implements ICancellableEvent {
    private ParseResults<CommandSourceStack> parse;
    private @Nullable Throwable exception;

    public CommandEvent(ParseResults<CommandSourceStack> parse) {
        this.parse = parse;
    }

    public ParseResults<CommandSourceStack> getParseResults() {
        return parse;
    }

    public void setParseResults(ParseResults<CommandSourceStack> parse) {
        this.parse = parse;
    }

    public @Nullable Throwable getException() {
        return exception;
    }

    public void setException(@Nullable Throwable exception) {
        this.exception = exception;
    }
}
