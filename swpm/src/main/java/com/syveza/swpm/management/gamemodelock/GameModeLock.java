package com.syveza.swpm.management.gamemodelock;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.management.common.Region;
import com.syveza.swpm.management.keyblock.KeyBlocks;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;

/**
 * A lock pairs a game mode with a region and a way of choosing targets; the manager decides which
 * lock wins for each player.
 */
public class GameModeLock {

    public static final Codec<GameModeLock> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            GameType.CODEC.fieldOf("game_mode").forGetter(GameModeLock::getGameMode),
            Region.CODEC.fieldOf("region").forGetter(GameModeLock::getRegion),
            Codec.STRING.optionalFieldOf("target_predicate", "@a").forGetter(GameModeLock::getTargetSelector),
            Codec.BOOL.fieldOf("allow_flight").forGetter(GameModeLock::allowFlightTrigger),
            TargetMode.CODEC.optionalFieldOf("target_mode", TargetMode.SELECTOR).forGetter(GameModeLock::getTargetMode),
            ResourceLocation.CODEC.listOf().optionalFieldOf("target_keys", List.of())
                    .forGetter(lock -> lock.targetKeys.stream().map(Key::id).toList())
    ).apply(instance, (gameMode, region, selector, allowFlight, targetMode, keyIds) -> new GameModeLock(gameMode,
            region, selector, allowFlight, targetMode, keyIds.stream().map(Keys::fromId).filter(Objects::nonNull).toList())));

    /**
     * Adds 1.0 to the creative-flight attribute, letting a player keep flying after the lock's
     * game mode would otherwise take flight away.
     */
    public static final AttributeModifier REGION_FLIGHT = new AttributeModifier(ModRef.res("region_flight"),1.0,
            AttributeModifier.Operation.ADD_VALUE);

    /**
     * ADD_MULTIPLIED_TOTAL with -1.0 multiplies the final value by zero (e.g. 1.0 * (1 + -1.0) =
     * 0), so flight is disabled whatever other modifiers add.
     */
    public static final AttributeModifier DISABLE_FLIGHT = new AttributeModifier(ModRef.res("disable_flight"),-1.0,
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    private final GameType gameMode;
    private final Region region;
    private final String targetPredicateString;
    private final Predicate<Entity> targetPredicate;
    private final boolean allowFlightTrigger;
    private final TargetMode targetMode;
    private final List<Key> targetKeys;

    /**
     * Constructs a GameModeLock that determines targets via an entity selector string.
     *
     * @param gameMode The game mode to be applied.
     * @param region The region where the game mode will be active.
     * @param targetPredicateString The target predicate to determine players.
     * @param allowFlightTrigger Whether /fly is allowed within the region.
     */
    public GameModeLock(GameType gameMode, Region region, String targetPredicateString, boolean allowFlightTrigger) {
        this(gameMode, region, targetPredicateString, allowFlightTrigger, TargetMode.SELECTOR, List.of());
    }

    /**
     * Constructs a GameModeLock that determines targets by key, with
     * {@link TargetMode#EVERYONE_EXCEPT} or {@link TargetMode#ONLY}.
     *
     * @param gameMode The game mode to be applied.
     * @param region The region where the game mode will be active.
     * @param allowFlightTrigger Whether /fly is allowed within the region.
     * @param targetMode Whether the listed keys are spared ({@code EVERYONE_EXCEPT}) or exclusively targeted ({@code ONLY}).
     * @param targetKeys The keys used for targeting.
     */
    public GameModeLock(GameType gameMode, Region region, boolean allowFlightTrigger, TargetMode targetMode, List<Key> targetKeys) {
        // Key-based locks still carry "@a" as their selector string so the parser in the main
        // constructor always gets valid input; the selector is only consulted in SELECTOR mode.
        this(gameMode, region, "@a", allowFlightTrigger, targetMode, targetKeys);
    }

    private GameModeLock(GameType gameMode, Region region, String targetPredicateString, boolean allowFlightTrigger,
                         TargetMode targetMode, List<Key> targetKeys) {
        this.gameMode = gameMode;
        this.region = region;
        this.targetPredicateString = targetPredicateString;
        this.allowFlightTrigger = allowFlightTrigger;
        this.targetMode = targetMode;
        // Copied so later changes to the caller's list cannot alter which players this lock
        // targets.
        this.targetKeys = List.copyOf(targetKeys);
        try {
            // The predicate is built once against the origin with no source entity, so selector
            // options that depend on the executor's position or identity are not resolved per
            // player.
            EntitySelector selector = new EntitySelectorParser(new StringReader(targetPredicateString), true).parse();
            // A plain name or UUID is no part of the selector's predicate (the game looks it up in
            // the player list instead), so the lock requires it here, ignoring case as that lookup does.
            targetPredicate = selector.getPredicate(Vec3.ZERO, null, null)
                    .and(e -> selector.playerName == null || e.getScoreboardName().equalsIgnoreCase(selector.playerName))
                    .and(e -> selector.entityUUID == null || e.getUUID().equals(selector.entityUUID));
        } catch (CommandSyntaxException e) {
            // A malformed selector fails construction, including when decoding saved data, rather
            // than producing a lock that matches nobody.
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies the lock's game mode (and flight state) to any qualifying players.
     * <p>
     * Once a player qualifies, they are removed
     * from {@code players}. Any leftover players should be given to another lock
     * to process.
     *
     * @param level The current level.
     * @param players The list of players to process.
     */
    public void execute(ServerLevel level, List<ServerPlayer> players) {
        // Removing matched players is what gives priority: a lock run later never sees players an
        // earlier lock already claimed.
        players.removeIf(player -> {
            if (appliesTo(player)) {
                executeOnPlayer(player);
                return true;
            }
            return false;
        });
    }

    /**
     * Returns the volume of the lock's region in blocks, or
     * {@link Double#MAX_VALUE} for a dimension-wide lock.
     *
     * @return The volume of the lock's region.
     */
    public double volume() {
        // Dimension-wide locks sort after every finite area when locks are ordered by volume.
        if (isDimensionWide()) {
            return Double.MAX_VALUE;
        }
        AABB area = region.region();
        return area.getXsize() * area.getYsize() * area.getZsize();
    }

    private void executeOnPlayer(ServerPlayer player) {
        // Flight state is captured before the game mode change, since switching out of creative or
        // spectator clears both values.
        boolean wasFlying = player.getAbilities().flying;
        boolean couldFly = player.mayFly();

        // Only switched on a real change, so players already in the mode are not reset every pass.
        if (player.gameMode.getGameModeForPlayer() != gameMode) {
            player.setGameMode(gameMode);
        }
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (allowFlightTrigger()) {
            // Disable must go first; otherwise it would zero out the region-flight bonus added
            // below.
            flight.removeModifier(DISABLE_FLIGHT.id());
            // Flight is granted only to players who had it a moment ago, so entering the region
            // never gives flight to someone who lacked it.
            if (couldFly && !player.mayFly()) {  // gamemode change removed flight
                addModifierIfAbsent(flight, REGION_FLIGHT);
                // Players who were airborne are put back in flight so the mode switch does not
                // drop them.
                if (wasFlying) {
                    player.getAbilities().flying = true;
                    player.onUpdateAbilities();
                }
            }
        } else {
            addModifierIfAbsent(flight, DISABLE_FLIGHT);
            // Region flight is removed after disable is added, so there is no pass in which the
            // player holds the bonus without the block.
            flight.removeModifier(REGION_FLIGHT.id());
            // Creative and spectator are left alone because those modes grant mayfly themselves.
            if (player.getAbilities().mayfly && !player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.onUpdateAbilities();
            }

            stopFlightIfLost(player, wasFlying);
        }
    }

    /**
     * Removes flight-related attribute modifiers from the provided player.
     *
     * @param player The player to release.
     */
    public static void releasePlayer(ServerPlayer player) {
        // Called on players no lock claimed this pass, undoing whatever flight modifiers a
        // previous lock left behind.
        boolean wasFlying = player.getAbilities().flying;
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        flight.removeModifier(DISABLE_FLIGHT.id());
        flight.removeModifier(REGION_FLIGHT.id());

        stopFlightIfLost(player, wasFlying);
    }

    public static void stopFlightIfLost(ServerPlayer player, boolean wasFlying) {
        // Only clears flight when it was actually lost; the 100-tick (5 second) slow falling keeps
        // a mid-air player from taking fall damage.
        if (wasFlying && !player.mayFly()) {
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100));
        }
    }

    public static void addModifierIfAbsent(AttributeInstance attribute, AttributeModifier modifier) {
        // Adding a modifier whose id is already present would fail, so this check makes repeated
        // per-pass calls harmless.
        if (!attribute.hasModifier(modifier.id())) {
            attribute.addPermanentModifier(modifier);
        }
    }

    /**
     * Returns whether this lock should apply to the given player.
     * <p>
     * NOTE: This method does not check priorities. Always use
     * {@link GameModeLockManager#getLockFor} instead for actual behavior.
     *
     * @param player The player to check.
     * @return Whether the lock applies to the player.
     */
    public boolean appliesTo(ServerPlayer player) {
        // Cheapest test first; the bypass permission outranks every targeting mode.
        if (!isDimensionWide() && !region.region().contains(player.position())) {
            return false;
        }
        if (Keys.hasPermission(player, Perms.BYPASS_GAMEMODE_LOCKS)) {
            return false;
        }
        return switch (targetMode) {
            case SELECTOR -> targetPredicate.test(player);
            // With an empty key list nobody holds any key, so EVERYONE_EXCEPT targets everyone and
            // ONLY targets no one; describe() reports the same.
            case EVERYONE_EXCEPT -> !KeyBlocks.holdsAny(player, targetKeys);
            case ONLY -> KeyBlocks.holdsAny(player, targetKeys);
        };
    }

    public boolean isDimensionWide() {
        return region.isDimensionWide();
    }

    /**
     * Returns a description of this lock's configuration.
     *
     * @return A short description of the lock's configuration.
     */
    public String describe() {
        String targets = switch (targetMode) {
            case SELECTOR -> "players matching " + targetPredicateString;
            case EVERYONE_EXCEPT -> targetKeys.isEmpty() ? "everyone" : "everyone except holders of " + keyNames();
            case ONLY -> "only holders of " + (targetKeys.isEmpty() ? "no keys" : keyNames());
        };
        return gameMode.getName() + ", " + region.getChatString() + ", for " + targets
                + (allowFlightTrigger ? ", /fly allowed" : "");
    }

    private String keyNames() {
        return targetKeys.stream().map(Key::displayName).collect(Collectors.joining(", "));
    }

    public GameType getGameMode() {
        return gameMode;
    }

    /**
     * Calls region().intersects directly, so it assumes a bounded region; area locks are kept
     * non-dimension-wide by the manager.
     */
    public boolean intersectsWith(AABB area) {
        return region.region().intersects(area);
    }

    public Region getRegion() {
        return region;
    }

    public boolean allowFlightTrigger() {
        return allowFlightTrigger;
    }

    public String getTargetSelector() {
        return targetPredicateString;
    }

    public TargetMode getTargetMode() {
        return targetMode;
    }

    public List<Key> getTargetKeys() {
        return targetKeys;
    }

    /**
     * Returns a copy of this lock with a different game mode,
     * keeping its region, targeting, and flight settings intact.
     *
     * @param gameMode The new game mode.
     * @return The updated lock.
     */
    public GameModeLock withGameMode(GameType gameMode) {
        // Passes the stored selector string, which re-parses it, so copies keep the same
        // targeting.
        return new GameModeLock(gameMode, region, targetPredicateString, allowFlightTrigger, targetMode, targetKeys);
    }

    /**
     * Returns a copy of this lock with a different allow-flight setting,
     * keeping its region, game mode, and targeting intact.
     *
     * @param allowFlight The new allow-flight setting.
     * @return The updated lock.
     */
    public GameModeLock withAllowFlight(boolean allowFlight) {
        return new GameModeLock(gameMode, region, targetPredicateString, allowFlight, targetMode, targetKeys);
    }

    /** How a {@link GameModeLock} determines its targets. */
    public enum TargetMode implements StringRepresentable {
        SELECTOR("selector"),
        EVERYONE_EXCEPT("everyone_except"),
        ONLY("only");

        public static final Codec<TargetMode> CODEC = StringRepresentable.fromEnum(TargetMode::values);

        private final String name;

        TargetMode(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
