/*
 * Contract for an object holding a set of Key values that answers membership, permission, level
 * and chat color queries from them; KeyHolder implements it.
 */
package com.syveza.swpm.capabilities.keyholder;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Perm;

import java.util.Set;

import net.minecraft.ChatFormatting;

public interface IKeyHolder {

    boolean addKey(Key key);

    boolean removeKey(Key key);

    Set<Key> getKeys();

    boolean hasKey(Key key);

    boolean canModifyOther(Key key);

    boolean hasPermission(Perm permission);

    void clearKeys();

    ChatFormatting getChatColor();

    int getLevel();
}
