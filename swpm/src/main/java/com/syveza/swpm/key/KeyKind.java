package com.syveza.swpm.key;

/**
 * The families a key can belong to.
 */
public enum KeyKind {

    /**
     * A rung on the ladder; its rank decides how far its reach goes.
     */
    HIERARCHY,

    /**
     * Off the ladder; reached by any hierarchy key.
     */
    STATIC,

    /**
     * Restricts its holder instead of granting: it can't be given perms and grants nothing.
     */
    RESTRICTING,

    /**
     * A player's own color.
     */
    PLAYER
}
