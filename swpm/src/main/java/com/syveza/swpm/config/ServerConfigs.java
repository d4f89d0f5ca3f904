/*
 * Holds the server config: anvil renaming cost, per-dimension difficulty, no-PvP dimensions,
 * dimension key locks, item and entity blacklists, key item modes and staff key colors. register
 * declares every entry on a builder, and setSpec stores the built spec. onReload turns the raw
 * string lists into the static lookups (blacklistItems, dimensionalDifficulty, dimensionKeyLocks,
 * KEY_COLORS) that the query methods read. Those lookups are empty until the first onReload, and
 * each reload clears and rebuilds them. Edits from the screen write the value, save the spec, then
 * run onReload.
 */
package com.syveza.swpm.config;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyItemMode;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.management.keyblock.KeyBlockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

public class ServerConfigs {

    /**
     * Null until setSpec runs. keyItemMode guards against that, but the two setters call save on
     * it directly, so they need setSpec to have run first.
     */
    public static ModConfigSpec SPEC;

    public static ModConfigSpec.BooleanValue removeRenamingXpCost;

    /**
     * The validator only accepts names Difficulty.byName knows, so a loaded value parses back to a
     * difficulty in updateDimensionalDifficulty.
     */
    public static ModConfigSpec.ConfigValue<String> rawDefaultDifficulty;

    /**
     * Read live on every isPvpDimensionBlacklisted call rather than parsed into a cache.
     */
    public static ModConfigSpec.ConfigValue<List<String>> dimensionalPvpBlacklist;

    public static ModConfigSpec.ConfigValue<List<String>> rawDimensionalDifficulty;

    /**
     * The blacklisted items, as "namespace:path" ids. It starts with bedrock and the barrier; the Blacklist tab of the
     * /swpm screen can edit it.
     */
    public static ModConfigSpec.ConfigValue<List<String>> blacklistItemIds;

    /** Ids of entities that can't be in the world. */
    public static ModConfigSpec.ConfigValue<List<String>> blacklistEntityIds;

    /**
     * Holds a KeyItemMode name, matched trimmed and ignoring case by parseKeyItemMode.
     */
    public static ModConfigSpec.ConfigValue<String> playerKeyItems;
    public static ModConfigSpec.ConfigValue<String> staffKeyItems;

    /**
     * Each dimension's key locks, as "dimension=key" entries; a key without a namespace uses this mod's. A dimension you
     * don't list is open for everyone. The overworld can't be locked. This can also be edited live, on the DimLocks tab.
     */
    public static ModConfigSpec.ConfigValue<List<String>> rawDimensionKeyLocks;

    /**
     * Show on-duty staff names and chat in the color of their highest key. On by default; turn it off when another mod
     * should keep control of name colors, in which case on-duty names stay bold.
     */
    public static ModConfigSpec.BooleanValue colorNamesByKey;

    /**
     * The color entry of each staff key, as a dye color name or a hex string, kept in the order the config lists them:
     * from the color that wins to the one that loses.
     */
    public static Map<Key, ModConfigSpec.ConfigValue<String>> keyColorValues = new LinkedHashMap<>();

    /**
     * Parsed colors rebuilt by updateKeyColors; while empty, keyColor falls back to each key's
     * default.
     */
    private static final Map<Key, Integer> KEY_COLORS = new HashMap<>();

    /**
     * Parsed from blacklistItemIds on reload; contains on a list is a linear scan per check.
     */
    public static List<ResourceLocation> blacklistItems = new ArrayList<>();

    public static Map<ResourceLocation, Difficulty> dimensionalDifficulty = new HashMap<>();

    /** Dimension locks keyed by dimension, fed by the key_locks config and edited live from the DimLocks tab. */
    public static Map<ResourceLocation, Set<Key>> dimensionKeyLocks = new HashMap<>();

    public static Difficulty defaultDifficulty;
    /**
     * True only when at least one difficulty entry parsed; it decides whether defaultDifficulty
     * applies.
     */
    public static boolean hasDimensionalDifficulty;

    /**
     * Each push/pop pair makes a section, so entries land at paths such as dimensions.key_locks or
     * key_colors.<key path>.
     */
    public static void register(ModConfigSpec.Builder builder) {
        builder.comment(" || =========== [Anvil] =========== ||").push("anvil");
        removeRenamingXpCost =
                builder.comment(" || Renaming an item in an anvil costs no XP. (Default = True = Yes)")
                        .define("remove_renaming_xp_cost", true);
        builder.pop();

        builder.comment(" || =========== [Dimensions] =========== ||").push("dimensions");
        // The raw cast lets the list entry be stored under the List<String> field type.
        rawDimensionalDifficulty = (ModConfigSpec.ConfigValue) builder.comment(" || A difficulty for each listed dimension, using the same names as /difficulty: peaceful, easy, normal or hard.",
                        " || Dimensions you don't list use default_difficulty. Leave the list empty to use the world's own difficulty everywhere.",
                        " || Format: \"dimension=difficulty\". Example: [\"minecraft:overworld=peaceful\", \"minecraft:the_end=hard\"]")
                .defineList("difficulty", ArrayList::new, e -> e instanceof String);
        rawDefaultDifficulty = builder.comment(" || The difficulty of every dimension not listed in difficulty. Only used when that list has entries.",
                        " || One of: peaceful, easy, normal, hard. (Default = normal)")
                .define("default_difficulty", Difficulty.NORMAL::getKey, value -> value instanceof String s && Difficulty.byName(s) != null);
        dimensionalPvpBlacklist = (ModConfigSpec.ConfigValue) builder.comment(" || Dimensions where players can't hurt each other.",
                " || Example: [\"minecraft:overworld\", \"minecraft:the_end\"]")
                .defineList("no_pvp", ArrayList::new, e -> e instanceof String);
        rawDimensionKeyLocks = (ModConfigSpec.ConfigValue) builder.comment(" || Dimensions only players with a key can enter. Anyone else can't get in by portal, /tp or anything else, and is sent to spawn if they end up there.",
                        " || Mod and above on duty can always enter. List a dimension more than once to let in players with any of those keys. The overworld can't be locked.",
                        " || This list can also be changed in game, on the DimLocks tab of the /swpm screen.",
                        " || Format: \"dimension=key\". Example: [\"minecraft:the_nether=swpm:mod\", \"minecraft:the_end=swpm:orange_player\"]")
                .defineList("key_locks", ArrayList::new, e -> e instanceof String);
        builder.pop();

        builder.comment(" || =========== [Blacklist] =========== ||").push("blacklist");
        blacklistItemIds = (ModConfigSpec.ConfigValue) builder.comment(" || Items players can't have. They are taken out of inventories, and their recipes are hidden in JEI.",
                        " || Players with the Blacklist Bypass key can keep them. This list can also be changed in game, on the Blacklist tab of the /swpm screen.",
                        " || Example: [\"minecraft:bedrock\", \"minecraft:barrier\"] (Default = bedrock and barrier)")
                .defineListAllowEmpty("items", ServerConfigs::defaultBlacklistedItems, e -> e instanceof String);
        blacklistEntityIds = (ModConfigSpec.ConfigValue) builder.comment(" || Entities that can't be in the world: they don't spawn, can't be summoned, and are removed when their chunk loads.",
                        " || Example: [\"minecraft:iron_golem\", \"minecraft:wither\"]")
                .defineList("entities", ArrayList::new, e -> e instanceof String);
        builder.pop();

        builder.comment(" || =========== [Keys] =========== ||").push("keys");
        // Both key item options accept any value parseKeyItemMode can read, so " carry " passes
        // and reads back as CARRY.
        playerKeyItems = builder.comment(" || What Player Key items do. (Default = OFF)",
                        " || OFF: nothing. Players only get keys from staff, in the /swpm screen or with /swpm key assign.",
                        " || CARRY: carrying one lets you through that key's key blocks.",
                        " || CLAIM: right-clicking one uses it up and gives you the key for good.")
                .define("player_key_items", KeyItemMode.OFF.name(), value -> parseKeyItemMode(value) != null);
        staffKeyItems = builder.comment(" || What Staff Key items do, with the same choices as player_key_items. (Default = OFF)",
                        " || CARRY only gets you through key blocks and never gives the key's permissions. CLAIM gives the key with its permissions.")
                .define("staff_key_items", KeyItemMode.OFF.name(), value -> parseKeyItemMode(value) != null);
        colorNamesByKey = builder.comment(" || Show on-duty staff names and chat in the color of their highest key. (Default = True = Yes)",
                        " || Turn off to leave name colors to other mods; on-duty names stay bold.")
                .define("color_names_by_key", true);
        builder.pop();

        builder.comment(" || =========== [Key Colors] =========== ||").push("key_colors");
        builder.comment(" || The color of each staff key, as a dye color name like \"light_blue\" or a hex color like \"#3C44AA\".",
                " || It colors the key's items and key blocks, the key in the /swpm screen, and on-duty staff names and chat.",
                " || Listed from the color that wins to the one that loses: a player shows the color of the highest key they hold.",
                " || Any color works in chat, but very dark colors are hard to read on the dark chat background.",
                " || Player Keys keep their dye colors, because the color is part of their name.");
        // Defines one entry per staff key, named by the key id's path, in the reverse of
        // STAFF_KEYS order; keyColorValues keeps that same insertion order.
        for (var key : Keys.STAFF_KEYS.reversed()) {
            keyColorValues.put(key, builder.define(key.id().getPath(), key.defaultColorName(),
                    value -> value instanceof String text && parseColor(text) != null));
        }
        builder.pop();
    }

    /**
     * Null for a non-string or for text that matches no mode name; "Claim " trims and matches
     * CLAIM.
     */
    private static @Nullable KeyItemMode parseKeyItemMode(Object value) {
        if (value instanceof String text) {
            for (var mode : KeyItemMode.values()) {
                if (mode.name().equalsIgnoreCase(text.trim())) {
                    return mode;
                }
            }
        }
        return null;
    }

    /** A key color from dye color names like "light_blue" or hex like "#3C44AA"; null if it's neither. */
    public static @Nullable Integer parseColor(String value) {
        // Lowercasing first lets hex accept either case and lets dye names ignore case, so
        // "Light_Blue" finds light_blue.
        var text = value.trim().toLowerCase(Locale.ROOT);
        // Exactly six hex digits after "#": "#3C44AA" becomes "#3c44aa" and parses to 0x3C44AA
        // (3949738), while "#FFF" fails here and also fails as a dye name, giving null.
        if (text.matches("#[0-9a-f]{6}")) {
            return Integer.parseInt(text.substring(1), 16);
        }
        var dye = DyeColor.byName(text, null);
        return dye == null ? null : Key.dyeRgb(dye);
    }

    /** The configured color of a key, or its default color when none is set. */
    public static int keyColor(Key key) {
        // A missing key, or a null stored by updateKeyColors, falls back to the key's default.
        var color = KEY_COLORS.get(key);
        return color != null ? color : key.defaultRgb();
    }

    public static void setSpec(ModConfigSpec spec) {
        SPEC = spec;
    }

    public static KeyItemMode keyItemMode(Key key) {
        // Reports OFF until the spec is set and loaded, so callers see OFF before the config file
        // is read.
        if (SPEC == null || !SPEC.isLoaded()) {
            return KeyItemMode.OFF; // spec not loaded yet
        }
        // Staff keys read staff_key_items, all others player_key_items; the validator means a
        // loaded value parses to a mode.
        return parseKeyItemMode((key.isStaffKey() ? staffKeyItems : playerKeyItems).get());
    }

    /** The name of the config option that keyItemMode reads for this key. */
    public static String keyItemOption(Key key) {
        return key.isStaffKey() ? "staff_key_items" : "player_key_items";
    }

    public static Set<Key> getDimensionKeyLocks(ResourceKey<Level> dimension) {
        // An unlisted dimension gets an immutable empty set, which means it is open to everyone.
        return dimensionKeyLocks.getOrDefault(dimension.location(), Set.of());
    }

    /** The locks as "dimension=key" entries, for the DimLocks tab. */
    public static List<String> dimensionKeyLockEntries() {
        var entries = new ArrayList<String>();
        dimensionKeyLocks.forEach((dimension, keys) -> keys.forEach(key -> entries.add(dimension + "=" + key.id())));
        return entries;
    }

    /** Writes the locks from a screen edit, then reloads everything from the config. */
    public static void setDimensionKeyLocks(List<String> entries) {
        // Saving before onReload writes the edit to the file, and the reload then rebuilds all
        // four lookups, not only the locks.
        rawDimensionKeyLocks.set(entries);
        SPEC.save();
        onReload();
    }

    /** Writes the blacklist list from the Blacklist screen, then reloads everything from the config. */
    public static void setBlacklistItemIds(List<String> itemIds) {
        blacklistItemIds.set(itemIds);
        SPEC.save();
        onReload();
    }

    /** The difficulty a dimension is set to, or null for the world's own difficulty. */
    public static @Nullable Difficulty getConfiguredDifficulty(ResourceLocation dimension) {
        return dimensionalDifficulty.get(dimension);
    }

    /** The default blacklist: bedrock and the barrier. */
    private static List<String> defaultBlacklistedItems() {
        return new ArrayList<>(List.of("minecraft:bedrock", "minecraft:barrier"));
    }

    public static boolean isItemBlacklisted(ItemStack stack) {
        // Compares by the item's registry id, so every stack of that item matches.
        var item = BuiltInRegistries.ITEM.getKey(stack.getItem());

        return blacklistItems.contains(item);
    }

    public static boolean isPvpDimensionBlacklisted(ResourceLocation id) {

        for (var dimName : dimensionalPvpBlacklist.get()) {
            // An exact string match: a config entry of "the_end" never matches
            // "minecraft:the_end", so entries need their namespace.
            if (id.toString().equals(dimName)) {
                return true;
            }
        }
        return false;
    }

    public static @Nullable Difficulty getDifficultyFor(ResourceKey<Level> dimension) {
        // With ["minecraft:the_end=hard"], the end gets HARD and the overworld gets
        // defaultDifficulty. With an empty list every dimension gets null, meaning the world's own
        // difficulty.
        if (dimensionalDifficulty.containsKey(dimension.location())) {
            return dimensionalDifficulty.get(dimension.location());
        }

        return hasDimensionalDifficulty ? defaultDifficulty : null;
    }

    /**
     * Must run after the config is loaded, since each step reads config values; each step clears
     * its lookup before refilling it.
     */
    public static void onReload() {
        updateBlacklistedItems();
        updateDimensionalDifficulty();
        updateDimensionKeyLocks();
        updateKeyColors();
    }

    private static void updateDimensionalDifficulty() {
        dimensionalDifficulty.clear();
        rawDimensionalDifficulty.get().forEach(entry -> {
            // Only one "=" is allowed: "a=b=c" splits into three parts and "a" into one, and both
            // are skipped. A repeated dimension overwrites its earlier entry.
            var split = entry.split("=");
            if (split.length != 2) {
                ModRef.LOGGER.warn("Invalid dimensional difficulty {}. Skipping", entry);
                return;
            }

            // tryParse yields null for ids with illegal characters instead of throwing, which
            // leads to the skip below.
            var dimension = ResourceLocation.tryParse(split[0].trim());
            var difficulty = Difficulty.byName(split[1].trim());

            if (dimension == null) {
                ModRef.LOGGER.warn("Invalid dimension {} in dimensional difficulty {}. Skipping", split[0], entry);
                return;
            }

            if (difficulty == null) {
                ModRef.LOGGER.warn("Invalid Difficulty {}. Skipping", split[1]);
                return;
            }

            dimensionalDifficulty.put(dimension, difficulty);
        });

        // Always parsed, even with an empty list, but getDifficultyFor only uses it when
        // hasDimensionalDifficulty is true.
        defaultDifficulty = Difficulty.byName(rawDefaultDifficulty.get());
        // Counts valid entries only, so a list in which every entry is invalid behaves like an
        // empty one.
        hasDimensionalDifficulty = !dimensionalDifficulty.isEmpty();
    }

    private static void updateDimensionKeyLocks() {
        dimensionKeyLocks.clear();
        rawDimensionKeyLocks.get().forEach(entry -> {
            var split = entry.split("=");
            // The length check comes first so that split[1] below is only read when two parts
            // exist.
            var dimension = split.length == 2 ? ResourceLocation.tryParse(split[0].trim()) : null;
            if (dimension == null) {
                ModRef.LOGGER.warn("Invalid dimension key lock {}. Skipping", entry);
                return;
            }
            // Overworld entries are dropped here, so it never appears in dimensionKeyLocks.
            if (dimension.equals(Level.OVERWORLD.location())) {
                ModRef.LOGGER.warn("The overworld can't be locked to a key ({}). Skipping", entry);
                return;
            }
            var keyName = split[1].trim();
            // A bare name like "mod" gets this mod's namespace through ModRef.res; a name with a
            // colon is parsed as written.
            var keyId = keyName.contains(":") ? ResourceLocation.tryParse(keyName) : ModRef.res(keyName);
            var key = keyId == null ? null : Keys.fromId(keyId);
            if (key == null) {
                ModRef.LOGGER.warn("Unknown key {} in dimension key lock {}. Skipping", keyName, entry);
                return;
            }
            // Repeated lines for one dimension add more keys to the same set, and an exact
            // duplicate collapses while the order is kept.
            dimensionKeyLocks.computeIfAbsent(dimension, d -> new LinkedHashSet<>()).add(key);
        });
        // Called after every lock rebuild, whether or not the entries changed.
        KeyBlockList.markDirty();
    }

    private static void updateKeyColors() {
        KEY_COLORS.clear();
        // parseColor can return null here for a value that failed to parse; keyColor treats that
        // as unset.
        keyColorValues.forEach((key, value) -> KEY_COLORS.put(key, parseColor(value.get())));
    }

    private static void updateBlacklistedItems() {
        blacklistItems.clear();
        blacklistItemIds.get().forEach(str -> {
            // An id without a namespace parses under minecraft, so "bedrock" becomes
            // minecraft:bedrock; repeated ids stay in the list.
            var item = ResourceLocation.tryParse(str);

            if (item == null) {
                ModRef.LOGGER.warn("Invalid blacklisted item id {}. Skipping", str);
                return;
            }

            blacklistItems.add(item);
        });
    }
}
