// Stand-in for NeoForge's VanillaGameEvent: a game event (the kind vibration sensors hear); cancelling stops it reaching listeners.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

public class VanillaGameEvent extends Event implements ICancellableEvent {
    private final Level level;
    private final Vec3 position;
    private final @Nullable Entity cause;

    /**
     * No game event type is stored, unlike NeoForge's event, whose getVanillaEvent names it.
     */
    public VanillaGameEvent(Level level, Vec3 position, @Nullable Entity cause) {
        this.level = level;
        this.position = position;
        this.cause = cause;
    }

    public Level getLevel() {
        return level;
    }

    public Vec3 getEventPosition() {
        return position;
    }

    public @Nullable Entity getCause() {
        return cause;
    }
}
