/*
 * Holds the mod's permission set as static Perm constants, each registered by its id into one
 * shared map as the class initializes, in declaration order. allPerms reads that map, and a freeze
 * flag marks the point after which grants are refused elsewhere. worksOffDuty singles out the perm
 * for going on duty as the one duty-only grant that still applies while off duty.
 */
package com.syveza.swpm.key;

import com.syveza.swpm.ModRef;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class Perms {

    /**
     * Declared ahead of every Perm field because static initializers run top to bottom; if it came
     * below them, register would find it null. Keyed by id, so a second perm with the same id
     * would replace the first in the map while its own field kept the old object.
     */
    public static final HashMap<ResourceLocation, Perm> PERMS = new HashMap<>();

    /** Set once other mods had their chance to grant perms; Keys.grant refuses grants after that. */
    private static boolean frozen;

    /**
     * Each constant is both a field and a map entry, so adding one here is enough for it to show
     * up in allPerms.
     */
    public static final Perm CAN_MODIFY_KEYS = Perms.register(new Perm(ModRef.res("can_modify_keys")));
    public static final Perm CAN_BLACKLIST = Perms.register(new Perm(ModRef.res("can_blacklist")));
    public static final Perm BYPASS_BLACKLIST = Perms.register(new Perm(ModRef.res("bypass_blacklist")));

    public static final Perm CAN_GAMEMODE = Perms.register(new Perm(ModRef.res("can_gamemode")));
    public static final Perm CAN_AREA_BORDER = Perms.register(new Perm(ModRef.res("can_area_border")));
    public static final Perm CAN_LIST_KEYS = Perms.register(new Perm(ModRef.res("can_list_keys")));
    public static final Perm CAN_FLY = Perms.register(new Perm(ModRef.res("can_fly")));
    public static final Perm CAN_BE_ON_DUTY = Perms.register(new Perm(ModRef.res("can_be_on_duty")));
    public static final Perm CAN_MURDER = Perms.register(new Perm(ModRef.res("can_murder")));
    public static final Perm CAN_GO_THRU = Perms.register(new Perm(ModRef.res("can_thru")));

    public static final Perm BYPASS_AREA_BORDER = Perms.register(new Perm(ModRef.res("bypass_area_border")));
    public static final Perm BYPASS_DIMENSION_LOCKS = Perms.register(new Perm(ModRef.res("bypass_dimension_locks")));
    public static final Perm BYPASS_GAMEMODE_LOCKS = Perms.register(new Perm(ModRef.res("bypass_gamemode_locks")));
    public static final Perm BYPASS_KEY_BLOCKS = Perms.register(new Perm(ModRef.res("bypass_key_blocks")));
    public static final Perm BYPASS_PLAYER_KEY_BLOCKS = Perms.register(new Perm(ModRef.res("bypass_player_key_blocks")));
    public static final Perm CAN_ASSIGN_PLAYER_KEYS = Perms.register(new Perm(ModRef.res("can_assign_player_keys")));
    public static final Perm CAN_AUDIT = Perms.register(new Perm(ModRef.res("can_audit")));
    public static final Perm CAN_BAN = Perms.register(new Perm(ModRef.res("can_ban")));
    public static final Perm CAN_CREATIVE = Perms.register(new Perm(ModRef.res("can_creative")));
    public static final Perm CAN_DIMENSION_LOCKS = Perms.register(new Perm(ModRef.res("can_dimension_locks")));
    public static final Perm CAN_EDIT_KEYS_BELOW = Perms.register(new Perm(ModRef.res("can_edit_keys_below")));
    public static final Perm CAN_FLY_ANYWHERE = Perms.register(new Perm(ModRef.res("can_fly_anywhere")));
    public static final Perm CAN_FREEZE = Perms.register(new Perm(ModRef.res("can_freeze")));
    public static final Perm CAN_HAND_OUT_STATIC_KEYS = Perms.register(new Perm(ModRef.res("can_hand_out_static_keys")));
    public static final Perm CAN_INVSEE = Perms.register(new Perm(ModRef.res("can_invsee")));
    public static final Perm CAN_JAIL = Perms.register(new Perm(ModRef.res("can_jail")));
    public static final Perm CAN_KICK = Perms.register(new Perm(ModRef.res("can_kick")));
    public static final Perm CAN_MUTE = Perms.register(new Perm(ModRef.res("can_mute")));
    public static final Perm CAN_PLACE_KEY_BLOCKS = Perms.register(new Perm(ModRef.res("can_place_key_blocks")));
    public static final Perm CAN_PLACE_PLAYER_KEY_BLOCKS = Perms.register(new Perm(ModRef.res("can_place_player_key_blocks")));
    public static final Perm CAN_SPECTATE = Perms.register(new Perm(ModRef.res("can_spectate")));
    public static final Perm CAN_VANISH = Perms.register(new Perm(ModRef.res("can_vanish")));
    public static final Perm CAN_VIEW_BLACKLIST = Perms.register(new Perm(ModRef.res("can_view_blacklist")));
    public static final Perm CAN_WATCH_AUDITS = Perms.register(new Perm(ModRef.res("can_watch_audits")));



    public static Perm[] allPerms() {
        // Builds a fresh array on each call; its order follows the HashMap, not the order the
        // fields are declared in.
        return PERMS.values().toArray(Perm[]::new);
    }

    public static void freeze() {
        // One-way: no method here clears the flag once it is set.
        frozen = true;
    }

    public static boolean isFrozen() {
        return frozen;
    }

    /**
     * Whether a duty-only grant of this perm works while off duty. Only going on duty does: every key that
     * grants it is duty-only, so it has to work before the player is on duty.
     */
    public static boolean worksOffDuty(Perm perm) {
        // Compared by reference, so only the CAN_BE_ON_DUTY constant object itself matches, not
        // another Perm built with the same id.
        return perm == CAN_BE_ON_DUTY;
    }

    /**
     * Returns the same Perm it was given so that each field can be declared and registered in one
     * expression.
     */
    private static Perm register(Perm perm) {
        PERMS.put(perm.getId(), perm);
        return perm;
    }
}
