// Stand-in for the game's KeyMapping: a named key; presses of its key are counted until consumeClick takes them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public String getName() { return name; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of key (with no screen open) counts for every mapping bound to it; false if none is. */
    public static boolean click(int key) {
        boolean any = false;
        for (KeyMapping m : ALL) if (m.key == key) { m.clickCount++; any = true; }
        return any;
    }
}
