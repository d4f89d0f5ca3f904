package com.syveza.swpm.key;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.registry.CapabilitySetup;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.neoforged.fml.ModLoader;

public class Keys {

    /**
     * Insertion order is kept so STAFF_KEYS and getNames see keys in the order they were declared.
     */
    private static final Map<ResourceLocation, Key> KEYS = new LinkedHashMap<>();

    /** Old registration name → key, so worlds written before a rename still load their keys. */
    private static final Map<ResourceLocation, Key> ALIASES = new HashMap<>();

    private static final Map<Key, Set<Perm>> PLACED = new HashMap<>();

    /**
     * Static fields run in order, so every register call must come before STAFF_KEYS is built for
     * that key to count as a staff key.
     */
    public static final Key OWNER = register(Key.staff("owner", DyeColor.PURPLE, 120, KeyKind.HIERARCHY, true));
    public static final Key CO_OWNER = register(Key.staff("co_owner", "Co-Owner", DyeColor.BLUE, 110, KeyKind.HIERARCHY, true)
            .withDefaultRgb(0x6B74E0));
    public static final Key HEAD_ADMIN = register(Key.staff("head_admin", DyeColor.LIGHT_BLUE, 100, KeyKind.HIERARCHY, true));
    public static final Key ADMIN = register(Key.staff("admin", DyeColor.CYAN, 90, KeyKind.HIERARCHY, true));
    public static final Key HEAD_MOD = register(Key.staff("head_mod", DyeColor.GREEN, 85, KeyKind.HIERARCHY, true)
            .withDefaultRgb(0x7B9440), "assistant");
    public static final Key MOD = register(Key.staff("mod", DyeColor.LIME, 80, KeyKind.HIERARCHY, true));
    public static final Key HELPER = register(Key.staff("helper", DyeColor.YELLOW, 65, KeyKind.HIERARCHY, true));

    public static final Key STAFF_TEAM = register(Key.staff("staff_team", DyeColor.LIGHT_GRAY, 60, KeyKind.HIERARCHY, true)
            .withNames("Staff Team Key", "Staff Team Block"), "staff");

    /** The lowest ladder rung. */
    public static final Key PLAYER = register(Key.staff("player", DyeColor.WHITE, 10, KeyKind.HIERARCHY, false));

    /** Static keys sit outside the ladder. */
    public static final Key BUILDER = register(Key.staff("builder", DyeColor.MAGENTA, 70, KeyKind.STATIC, true));
    public static final Key FILMING = register(Key.staff("filming", DyeColor.RED, 40, KeyKind.STATIC, true));
    public static final Key DONATOR = register(Key.staff("donator", DyeColor.PINK, 30, KeyKind.STATIC, false));
    /**
     * Level 25 sits below filming and above blacklist_bypass; levels affect sort order and
     * getHighestKey.
     */
    public static final Key EVENTS = register(Key.staff("events", DyeColor.ORANGE, 25, KeyKind.STATIC, true),
            "admin_assist");
    public static final Key BLACKLIST_BYPASS = register(Key.staff("blacklist_bypass", DyeColor.GRAY, 0, KeyKind.STATIC, false));

    /**
     * Restricting key: while held, duty-only grants stop working.
     */
    public static final Key AUDIT = register(Key.staff("audit", DyeColor.BROWN, 1000, KeyKind.RESTRICTING, false));

    /**
     * Restricting key: while held, every perm is denied.
     */
    public static final Key JAIL = register(Key.staff("jail", DyeColor.BLACK, -1, KeyKind.RESTRICTING, false));

    /** Hierarchy keys from highest to lowest; a lower index is a higher rank. */
    public static final List<Key> LADDER = List.of(
            Keys.OWNER, Keys.CO_OWNER, Keys.HEAD_ADMIN, Keys.ADMIN, Keys.HEAD_MOD, Keys.MOD, Keys.HELPER,
            Keys.STAFF_TEAM, Keys.PLAYER
    );

    /** Keys that have every perm. */
    public static final Set<Key> GET_EVERY_PERM = Set.of(Keys.OWNER, Keys.CO_OWNER);

    /**
     * Every key registered so far — the staff keys — sorted by level.
     */
    public static final List<Key> STAFF_KEYS = KEYS.values().stream().sorted(Comparator.comparingInt(Key::level)).toList();

    /**
     * Registered after STAFF_KEYS, so these appear in all() and fromId but not in STAFF_KEYS.
     */
    public static final List<Key> PLAYER_KEYS = Arrays.stream(DyeColor.values())
            .map(dye -> register(Key.player(dye)))
            .toList();

    /** Creative tab order: the staff keys, then the player keys. */
    public static final List<Key> CREATIVE_ORDER = java.util.stream.Stream.concat(
            java.util.stream.Stream.of(
                    JAIL, BLACKLIST_BYPASS, AUDIT, FILMING, EVENTS, BUILDER, DONATOR,
                    PLAYER, STAFF_TEAM, HELPER, MOD, HEAD_MOD, ADMIN, HEAD_ADMIN, CO_OWNER, OWNER),
            PLAYER_KEYS.stream()
    ).toList();

    static {
        // Ladder levels must strictly decrease from top to bottom.
        for (int i = 1; i < LADDER.size(); i++) {
            // Levels must strictly fall along LADDER; any break throws while the class is loading.
            if (LADDER.get(i).level() >= LADDER.get(i - 1).level()) {
                throw new IllegalStateException("Ladder levels must go down: "
                        + LADDER.get(i) + " is not below " + LADDER.get(i - 1));
            }
        }
        // Grants reach the rungs above too, through chain: this perm also works for co-owner and
        // owner.
        grant(HEAD_ADMIN, Perms.CAN_EDIT_KEYS_BELOW);
        grant(ADMIN,
                Perms.CAN_AREA_BORDER, Perms.BYPASS_BLACKLIST, Perms.CAN_BLACKLIST,
                Perms.CAN_DIMENSION_LOCKS, Perms.CAN_GAMEMODE, Perms.CAN_HAND_OUT_STATIC_KEYS,
                Perms.CAN_PLACE_KEY_BLOCKS, Perms.CAN_PLACE_PLAYER_KEY_BLOCKS);
        grant(MOD,
                Perms.BYPASS_AREA_BORDER, Perms.BYPASS_DIMENSION_LOCKS, Perms.BYPASS_GAMEMODE_LOCKS,
                Perms.BYPASS_KEY_BLOCKS, Perms.BYPASS_PLAYER_KEY_BLOCKS, Perms.CAN_ASSIGN_PLAYER_KEYS,
                Perms.CAN_AUDIT,
                Perms.CAN_BAN, Perms.CAN_BE_ON_DUTY, Perms.CAN_CREATIVE, Perms.CAN_FLY_ANYWHERE,
                Perms.CAN_FREEZE, Perms.CAN_INVSEE, Perms.CAN_JAIL,
                Perms.CAN_KICK, Perms.CAN_LIST_KEYS, Perms.CAN_MUTE, Perms.CAN_SPECTATE,
                Perms.CAN_GO_THRU, Perms.CAN_VANISH, Perms.CAN_VIEW_BLACKLIST,
                Perms.CAN_WATCH_AUDITS);
        grant(HELPER, Perms.CAN_BE_ON_DUTY);
        grant(PLAYER, Perms.CAN_FLY);
        grant(BUILDER, Perms.CAN_BE_ON_DUTY, Perms.CAN_CREATIVE);
        grant(FILMING, Perms.CAN_BE_ON_DUTY, Perms.CAN_SPECTATE);
        grant(EVENTS, Perms.CAN_BE_ON_DUTY);
        grant(BLACKLIST_BYPASS, Perms.BYPASS_BLACKLIST);
    }

    /** Lets other mods grant key perms, then freezes them. */
    public static void bake() {
        ModLoader.postEvent(new RegisterKeyPermsEvent());
        Perms.freeze();
    }

    /**
     * Whether the player's keys grant the perm.
     */
    public static boolean hasPermission(Player player, Perm perm) {
        return player.getCapability(CapabilitySetup.KEY_PERMISSIONS).hasPermission(perm);
    }

    /** Whether the source is a level-4 op in singleplayer. */
    public static boolean isSingleplayerOp(CommandSourceStack src) {
        return src.getServer() != null && src.getServer().isSingleplayer() && src.hasPermission(4);
    }

    public static boolean isSingleplayerOp(Player player) {
        return player.getServer() != null && player.getServer().isSingleplayer() && player.hasPermissions(4);
    }

    /**
     * Singleplayer ops and sources without an entity pass; players are asked their keys; other entities need
     * permission level 4.
     */
    public static boolean hasPermission(CommandSourceStack src, Perm perm) {
        if (isSingleplayerOp(src)) {
            return true;
        }
        if (src.getEntity() == null) {
            return true;
        }
        // A non-player entity gets no key check; it only passes at permission level 4.
        return src.getEntity() instanceof Player player ? hasPermission(player, perm) : src.hasPermission(4);
    }

    /** Whether the perm was granted directly to this key. */
    public static boolean placed(Key key, Perm perm) {
        Set<Perm> perms = PLACED.get(key);
        return perms != null && perms.contains(perm);
    }

    /**
     * The key's index on the ladder, or -1 for keys off it.
     */
    public static int rank(Key key) {
        return LADDER.indexOf(key);
    }

    /**
     * The key and every ladder rung below it. A key off the ladder is its own chain.
     */
    public static List<Key> chain(Key key) {
        int rank = rank(key);
        // subList is a view of the immutable LADDER and cannot be changed.
        return rank < 0 ? List.of(key) : LADDER.subList(rank, LADDER.size());
    }

    /** Whether this key has every perm. */
    public static boolean getsEveryPerm(Key key) {
        return GET_EVERY_PERM.contains(key);
    }

    /**
     * Whether holding {@code held} reaches {@code target}: a non-hierarchy key reaches only itself; a hierarchy
     * key reaches every static key and the ladder rungs at or below its own.
     */
    public static boolean inReach(Key held, Key target) {
        if (held.kind() != KeyKind.HIERARCHY) {
            // A held static, restricting or player key reaches only itself.
            return held.equals(target);
        }
        if (target.kind() == KeyKind.STATIC) {
            return true;
        }
        int targetRank = rank(target);
        // A held ladder key reaches rungs at its own index or greater, meaning lower rank.
        // Restricting and player targets have rank -1 and are never reached.
        return targetRank >= 0 && targetRank >= rank(held);
    }

    /**
     * Grants perms to a registered, non-restricting key. Only allowed before the perms are frozen, so other mods
     * do it in {@link RegisterKeyPermsEvent}.
     */
    static void grant(Key key, Perm... perms) {
        // Grants fail once frozen, so bake must run after this class has loaded.
        if (Perms.isFrozen()) {
            throw new IllegalStateException("Key perms are frozen, grant them in RegisterKeyPermsEvent");
        }
        // Restricting keys may never carry grants; grants would skip them anyway.
        if (key.kind() == KeyKind.RESTRICTING) {
            throw new IllegalArgumentException(key + " is a restricting key and can't be given perms");
        }
        if (!KEYS.containsKey(key.id())) {
            throw new IllegalArgumentException("Unknown key " + key);
        }
        // Repeat grants add to the key's set and do not replace it.
        PLACED.computeIfAbsent(key, k -> new HashSet<>()).addAll(Arrays.asList(perms));
    }

    private static Key register(Key key) {
        KEYS.put(key.id(), key);
        return key;
    }

    /** Registers the key and makes {@code was}, an old registration name, resolve to it. */
    private static Key register(Key key, String was) {
        // An alias that matches a registered id is never used, because fromId checks KEYS first.
        ALIASES.put(ModRef.res(was), key);
        return register(key);
    }

    public static Key fromId(ResourceLocation id) {
        Key key = KEYS.get(id);
        // Returns null for unknown ids; the codec drops those.
        return key != null ? key : ALIASES.get(id);
    }

    /** Old registration names and the keys they resolve to. */
    public static Map<ResourceLocation, Key> aliases() {
        return Collections.unmodifiableMap(ALIASES);
    }

    public static List<Key> all() {
        // Staff keys sorted by level, then player keys in dye order.
        return java.util.stream.Stream.concat(STAFF_KEYS.stream(), PLAYER_KEYS.stream()).toList();
    }

    public static Set<String> getNames() {
        return KEYS.keySet().stream().map(ResourceLocation::toString).collect(Collectors.toSet());
    }
}
