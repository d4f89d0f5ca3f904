package com.syveza.swpm.key;

import com.syveza.swpm.ModRef;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry of every permission by id; the fields below are registered in order as the class loads.
 */
public class Perms {

    public static final HashMap<ResourceLocation, Perm> PERMS = new HashMap<>();

    public static final Perm CAN_MODIFY_KEYS = Perms.register(new Perm(ModRef.res("can_modify_keys")));
    public static final Perm CAN_BLACKLIST = Perms.register(new Perm(ModRef.res("can_blacklist")));
    public static final Perm BYPASS_BLACKLIST = Perms.register(new Perm(ModRef.res("bypass_blacklist")));

    public static final Perm CAN_GAMEMODE = Perms.register(new Perm(ModRef.res("can_gamemode")));
    public static final Perm CAN_AREA_BORDER = Perms.register(new Perm(ModRef.res("can_area_border")));
    public static final Perm CAN_LIST_KEYS = Perms.register(new Perm(ModRef.res("can_list_keys")));
    public static final Perm CAN_FLY = Perms.register(new Perm(ModRef.res("can_fly")));
    public static final Perm CAN_BE_ON_DUTY = Perms.register(new Perm(ModRef.res("can_be_on_duty")));
    public static final Perm CAN_MURDER = Perms.register(new Perm(ModRef.res("can_murder")));
    /**
     * The id string here differs from the field name, so lookups by id use can_thru.
     */
    public static final Perm CAN_GO_THRU = Perms.register(new Perm(ModRef.res("can_thru")));



    /**
     * Order follows HashMap iteration and is not the order of declaration; returns a new array on
     * every call.
     */
    public static Perm[] allPerms() {
        return PERMS.values().toArray(Perm[]::new);
    }

    private static Perm register(Perm perm) {
        PERMS.put(perm.getId(), perm);
        return perm;
    }
}
