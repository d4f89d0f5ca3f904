package com.syveza.swpm.management.gamemodelock;

import com.syveza.swpm.utilities.MessageBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Holds and manages {@link GameModeLock}s, which themselves hold game modes, regions,
 * players to target, and anything else related to lock data.
 */
public class GameModeLockManager {

    /**
     * Area locks are loaded through addAreaLock, so saved data containing a dimension-wide region
     * fails to load.
     */
    public static final Codec<GameModeLockManager> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, GameModeLock.CODEC).fieldOf("region_locks")
                    .forGetter(manager -> manager.areaLocks),
            GameModeLock.CODEC.optionalFieldOf("dimension_lock").forGetter(manager -> manager.dimensionLock)
    ).apply(instance, GameModeLockManager::load));

    private final Map<String, GameModeLock> areaLocks = new HashMap<>();

    private Optional<GameModeLock> dimensionLock = Optional.empty();

    private static GameModeLockManager load(Map<String, GameModeLock> areaLocks, Optional<GameModeLock> dimensionLock) {
        GameModeLockManager manager = new GameModeLockManager();
        areaLocks.forEach(manager::addAreaLock);
        manager.setDimensionLock(dimensionLock);
        return manager;
    }

    public void setDimensionLock(GameModeLock dimensionLock) {
        this.dimensionLock = Optional.of(dimensionLock);
    }

    public void setDimensionLock(Optional<GameModeLock> dimensionLock) {
        this.dimensionLock = dimensionLock;
    }

    public void addAreaLock(String id, GameModeLock areaLock) {
        // Dimension-wide regions belong in dimensionLock only; keeping them out of the map ensures
        // every area lock has a finite volume and box.
        if (areaLock.isDimensionWide()) {
            throw new IllegalArgumentException("Area lock must not be dimension wide");
        }
        areaLocks.put(id, areaLock);
    }

    public List<GameModeLock> removeAreaLocks(AABB area) {
        List<GameModeLock> removed = new ArrayList<>();
        // Removes every lock whose box touches the area, not only locks fully inside it.
        areaLocks.entrySet().removeIf(entry -> {
            if (entry.getValue().intersectsWith(area)) {
                removed.add(entry.getValue());
                return true;
            }
            return false;
        });
        return removed;
    }

    /**
     * Removes the area lock with the given ID.
     *
     * @param id The id of the lock to remove.
     * @return The removed lock, or {@code null} when it didn't exist.
     */
    @Nullable
    public GameModeLock removeAreaLock(String id) {
        return areaLocks.remove(id);
    }

    /**
     * Processes area locks from most specific/smallest volume to least specific/largest volume,
     * and then processes the {@linkplain GameModeLock#isDimensionWide() dimension-wide}
     * lock last (if present).
     *
     * @param level The current level.
     */
    public void execute(ServerLevel level) {
        // A mutable copy, since each lock removes the players it claims from the list.
        List<ServerPlayer> players = new ArrayList<>(level.players());
        // With no players there is nothing to apply or release.
        if (players.isEmpty()) {
            return;
        }
        for (GameModeLock areaLock : getPrioritizedAreaLocks()) {
            areaLock.execute(level, players);
        }
        dimensionLock.ifPresent(lock -> lock.execute(level, players));

        // Whoever is left matched no lock, so their flight modifiers are reset.
        players.forEach(GameModeLock::releasePlayer);
    }

    private List<GameModeLock> getPrioritizedAreaLocks() {
        // Smallest volume wins; ties are broken by id so the order stays stable across passes
        // despite HashMap ordering.
        return areaLocks.entrySet().stream()
                .sorted(Comparator.comparingDouble((Map.Entry<String, GameModeLock> entry) -> entry.getValue().volume())
                        .thenComparing(Map.Entry::getKey))
                .map(Map.Entry::getValue)
                .toList();
    }

    /**
     * Finds the lock that applies to the given player, according to priority.
     *
     * @param player The player to find the active lock for
     * @return The applicable lock, or {@code null} if none.
     */
    @Nullable
    public GameModeLock getLockFor(ServerPlayer player) {
        // Uses the same order as execute, so the answer matches what execute actually applies.
        for (GameModeLock areaLock : getPrioritizedAreaLocks()) {
            if (areaLock.appliesTo(player)) {
                return areaLock;
            }
        }
        return dimensionLock.filter(lock -> lock.appliesTo(player)).orElse(null);
    }

    @Nullable
    public Component getAreaLockComponent(String id) {
        GameModeLock areaLock = areaLocks.get(id);
        if (areaLock == null) {
            return null;
        }

        Vec3 center = areaLock.getRegion().getCenter();
        return new MessageBuilder()
                .prefix(id).next()
                .text(areaLock.getGameMode().getShortDisplayName())
                .text(" | ")
                .text(areaLock.getRegion().getChatString())
                .link()
                .onClick(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
                        "/tp @s " + center.x + " " + center.y + " " + center.z))
                .onHover(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        Component.literal("Click to teleport to the center of the area")))
                .text(areaLock.allowFlightTrigger() ? " | /fly allowed" : "")
                .build();
    }

    public Component getListComponent(Player player, String dimension) {
        MessageBuilder builder = new MessageBuilder();

        // List dimension lock
        builder.prefix("Gamemode locks in " + dimension).text(":\n");
        builder.text("- Dimension lock: ").text(dimensionLock.map(lock -> lock.getGameMode().getName()).orElse("None"))
                .text("\n");

        builder.text("- Area locks: ").text(areaLocks.isEmpty() ? "None" : "\n");
        // Area locks are listed nearest first relative to the player requesting the list.
        for (String id : getLockIds(player)) {
            GameModeLock areaLock = areaLocks.get(id);
            Vec3 center = areaLock.getRegion().getCenter();
            builder.text("  - ").text(id).link()
                    .onClick(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
                            "/tp @s " + center.x + " " + center.y + " " + center.z))
                    .onHover(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            Component.literal("Click to teleport to the center of the area")))
                    .text(" | ")
                    .text(areaLock.getGameMode().getShortDisplayName())
                    .text("\n");
        }
        return builder.build();
    }

    /**
     * Renames an area lock, keeping its data intact.
     *
     * @param fromId The current ID.
     * @param toId The new ID.
     * @return Whether the rename succeeded.
     *         Fails if {@code fromId} is missing or {@code toId} is already taken.
     */
    public boolean renameLock(String fromId, String toId) {
        if (!areaLocks.containsKey(fromId) || areaLocks.containsKey(toId)) {
            return false;
        }
        // The lock object is moved unchanged; only the key it is stored under changes.
        areaLocks.put(toId, areaLocks.remove(fromId));
        return true;
    }

    /**
     * Saves a lock under an ID.
     *
     * @param oldId The ID an existing lock is edited under, or {@code null} to create a new one.
     * @param newId The ID to save the lock under.
     * @param lock The lock to save.
     * @return Whether the save succeeded. An edit fails if {@code oldId} isn't present. Saving under an
     * occupied {@code newId} fails, except when it is the lock's own current ID
     * ({@code newId.equals(oldId)}).
     */
    public boolean saveAreaLock(@Nullable String oldId, String newId, GameModeLock lock) {
        if (oldId != null && !areaLocks.containsKey(oldId)) {
            return false;
        }
        // Editing a lock under its own id counts as no collision; with oldId null, any occupied
        // newId is rejected.
        if (!newId.equals(oldId) && areaLocks.containsKey(newId)) {
            return false;
        }
        if (oldId != null) {
            // The old entry is removed before adding, so renaming during an edit leaves no
            // duplicate. If addAreaLock then throws on a dimension-wide lock, the old entry is
            // already gone.
            areaLocks.remove(oldId);
        }
        addAreaLock(newId, lock);
        return true;
    }

    public Map<String, GameModeLock> getAreaLocks() {
        return Collections.unmodifiableMap(areaLocks);
    }

    public Optional<GameModeLock> getDimensionLock() {
        return dimensionLock;
    }

    public List<String> getLockIds(@Nullable Entity entity) {
        List<String> ids = new ArrayList<>(areaLocks.keySet());
        ids.sort(byDistanceTo(entity));
        return ids;
    }

    public Comparator<String> byDistanceTo(@Nullable Entity entity) {
        if (entity == null) {
            // With no entity, every comparison is equal, so the sort keeps the map's own order.
            return (a, b) -> 0;
        }
        // Squared distance keeps the same order as true distance without a square root. Every id
        // passed in must exist in the map.
        return Comparator.comparingDouble(id -> entity.distanceToSqr(areaLocks.get(id).getRegion().getCenter()));
    }
}
