// Stand-in for the game's EntitySelector: a parsed selector; getPredicate, playerName and entityUUID are public as swpm's access transformer makes them.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final int maxResults;
    private final boolean includesEntities;
    private final boolean currentEntity;
    private final boolean usesSelector;
    private final Predicate<Entity> predicate;
    @Nullable public final String playerName;
    @Nullable public final UUID entityUUID;
    private final BiConsumer<Vec3, List<? extends Entity>> order;

    EntitySelector(EntitySelectorParser parser) {
        maxResults = parser.maxResults;
        includesEntities = parser.includesEntities;
        currentEntity = parser.currentEntity;
        usesSelector = parser.usesSelector;
        predicate = parser.predicates.stream().reduce(e -> true, Predicate::and);
        order = parser.order;
        playerName = parser.playerName;
        entityUUID = parser.entityUUID;
    }

    public int getMaxResults() { return maxResults; }

    public boolean includesEntities() { return includesEntities; }

    public boolean isSelfSelector() { return currentEntity; }

    /** What the selector's options test; the source and limit play no part. */
    public Predicate<Entity> getPredicate(Vec3 pos, @Nullable AABB box, @Nullable FeatureFlagSet enabledFeatures) {
        // enabledFeatures is ignored here; Minecraft also drops entities whose type is not enabled
        // in those features.
        Predicate<Entity> result = predicate;
        if (box != null) result = result.and(e -> e.getBoundingBox().intersects(box));
        return result;
    }

    /**
     * A name or UUID is looked up in the player list; otherwise the online players matching the selector for this source,
     * ordered and limited. Selectors need permission level 2.
     */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector && !source.hasPermission(2)) throw EntitySelectorParser.ERROR_SELECTORS_NOT_ALLOWED.create();
        if (playerName != null || entityUUID != null) {
            PlayerList players = source.getServer().getPlayerList();
            ServerPlayer player = playerName != null ? players.getPlayerByName(playerName) : players.getPlayer(entityUUID);
            return player == null ? new ArrayList<>() : new ArrayList<>(List.of(player));
        }
        Vec3 pos = source.getPosition();
        Predicate<Entity> test = getPredicate(pos, null, null);
        List<ServerPlayer> found = new ArrayList<>();
        if (currentEntity) {
            if (source.getEntity() instanceof ServerPlayer player && test.test(player)) found.add(player);
            return found;
        }
        for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
            if (test.test(player)) found.add(player);
        }
        order.accept(pos, found);
        return found.size() > maxResults ? new ArrayList<>(found.subList(0, maxResults)) : found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return players.get(0);
    }
}
