package com.syveza.swpm.key;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Posted on the mod bus by {@link Keys#bake()}, before the key perms are frozen: the one chance for other mods to
 * grant perms to keys.
 */
public class RegisterKeyPermsEvent extends Event implements IModBusEvent {

    /** Grants perms to a registered, non-restricting key, see {@link Keys#grant}. */
    public void grant(Key key, Perm... perms) {
        // Passes straight through, so Keys.grant's rules and its refusal once frozen apply
        // unchanged.
        Keys.grant(key, perms);
    }
}
