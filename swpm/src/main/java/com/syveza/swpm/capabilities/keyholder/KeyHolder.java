/*
 * Tracks the set of keys one player holds and caches the key with the highest level, which drives
 * getLevel, getChatColor and canModifyOther. Adding, removing or clearing keys refreshes the
 * player's tab list name when the player is a ServerPlayer. Persistence stores only each key's id
 * as a string in a list under Keys; loading clears the set and rebuilds it, including the cached
 * highest key, through addKey.
 */
package com.syveza.swpm.capabilities.keyholder;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perm;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KeyHolder implements IKeyHolder, ICapabilitySerializable<CompoundTag> {

    private final LazyOptional<IKeyHolder> lazyThis = LazyOptional.of(() -> this);

    private final Player player;

    private final Set<Key> keys = new HashSet<>();

    /**
     * Cached key with the greatest level, or null when no keys are held; addKey, removeKey and
     * clearKeys keep it in step with the set.
     */
    private Key highestKey;

    public KeyHolder(Player player) {
        this.player = player;
    }

    @Override
    public boolean addKey(Key key) {
        // The strict comparison keeps the current highest key on a tie, e.g. highest at level 2
        // plus a new level 2 key leaves it unchanged; this check runs even when the key is already
        // in the set.
        if (this.highestKey == null || key.level() > this.highestKey.level()) {
            this.highestKey = key;
        }
        boolean added = this.keys.add(key);

        this.refreshTabListNameFormat();

        return added;
    }

    @Override
    public boolean removeKey(Key key) {
        boolean removed = this.keys.remove(key);
        if (removed) {
            // Only removing the cached key itself (same reference) forces a rescan; the loop takes
            // the first remaining key, then any with a strictly higher level, and leaves null when
            // the set is now empty.
            if (key == this.highestKey) {
                this.highestKey = null;
                for (Key testKey : this.keys) {
                    if (this.highestKey == null) {
                        this.highestKey = testKey;
                    } else {
                        if (testKey.level() > this.highestKey.level()) {
                            this.highestKey = testKey;
                        }
                    }
                }
            }

            this.refreshTabListNameFormat();
        }
        return removed;
    }

    @Override
    public Set<Key> getKeys() {
        // Returns an unmodifiable copy, so callers cannot change the set directly and skip the
        // highest-key bookkeeping.
        return Set.copyOf(this.keys);
    }

    @Override
    public boolean hasKey(Key key) {
        return this.keys.contains(key);
    }

    @Override
    public boolean canModifyOther(Key key) {
        // Needs a strictly higher level: a level 3 holder cannot modify a level 3 key, and a
        // holder with no keys reports -1.
        return getLevel() > key.level();
    }

    @Override
    public boolean hasPermission(Perm permission) {
        // A single key granting the permission is enough; an empty set yields false.
        for (Key key : this.keys) {
            if (key.perms.contains(permission)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void clearKeys() {
        this.keys.clear();
        this.highestKey = null;

        this.refreshTabListNameFormat();
    }

    private void refreshTabListNameFormat() {
        // For a player that is not a ServerPlayer this does nothing.
        if (this.player instanceof ServerPlayer serverPlayer) {
            serverPlayer.refreshTabListName();
        }
    }

    @Override
    public int getLevel() {
        return this.highestKey == null ? -1 : this.highestKey.level();
    }

    @Override
    public ChatFormatting getChatColor() {
        return this.highestKey == null ? ChatFormatting.WHITE : this.highestKey.getChatColor();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        ListTag keys = new ListTag();
        this.getKeys().forEach(key -> {
            keys.add(StringTag.m_129297_(key.id.toString()));
        });
        nbt.m_128365_("Keys", keys);

        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        ListTag keysTag = nbt.m_128437_("Keys", 8);
        // Clearing first makes the loaded list replace the current keys instead of merging with
        // them.
        this.clearKeys();
        keysTag.forEach(tag -> {
            ResourceLocation keyId = new ResourceLocation(tag.m_7916_());
            this.addKey(Keys.fromId(keyId));
        });
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return CapabilityKeyHolder.KEY_HOLDER_CAPABILITY.orEmpty(cap, this.lazyThis);
    }
}
