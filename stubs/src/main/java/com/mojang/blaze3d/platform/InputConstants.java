// Stand-in for the game's InputConstants: key numbers (GLFW's) and the key type.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_B = 66, KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259, KEY_DELETE = 261,
            KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265, KEY_HOME = 268, KEY_END = 269, KEY_NUMPADENTER = 335, KEY_SPACE = 32;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
