package com.syveza.swpm.log;

/**
 * The staff log's categories; each one is written to its own file.
 */
public enum LogType {
    /** Going on and off duty, vanish. */
    DUTY,
    /** Keys given, taken and claimed. */
    KEYS,
    /** Key blocks placed, broken or refused. */
    KEY_BLOCKS,
    /** Game mode locks, area borders and the blacklist. */
    LOCKS,
    /** Jail and other restricting keys. */
    MODERATION,
    /** Reports filed and handled. */
    REPORTS,
    /** Everything a player or command source does, see {@link SwpmLog#actionTypes}. */
    ACTIONS,
    /** The actions of players who hold the audit key. */
    AUDIT
}
