/*
 * Three named modes, with no fields or behavior of their own.
 */
package com.syveza.swpm.key;

public enum KeyItemMode {
    OFF,
    CARRY,
    CLAIM
}
