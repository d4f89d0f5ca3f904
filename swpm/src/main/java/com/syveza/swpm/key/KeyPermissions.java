package com.syveza.swpm.key;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.registry.AttachmentSetup;

import java.util.List;

import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * The key list is changed in place and only saved back to the player's data when updateKeys runs.
 */
public record KeyPermissions(Player player, List<Key> keys) {


    public KeyPermissions(Player player) {
        this(player, player.getData(AttachmentSetup.KEY_HOLDER).copyKeys());
    }

    public void addKey(Key key) {
        // Keeps the list free of duplicates.
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
    }

    public void removeKey(Key key) {
        this.keys.remove(key);
    }

    /**
     * Must run after addKey or removeKey for the change to be stored and for names, tab list and
     * vanish state to refresh.
     */
    public void updateKeys() {
        this.player.setData(AttachmentSetup.KEY_HOLDER, new KeyHolder(this.keys));
        if (this.player instanceof ServerPlayer serverPlayer) {
            serverPlayer.refreshDisplayName();
            serverPlayer.refreshTabListName();
            VanishManager.onPermissionsChanged(serverPlayer, "their keys changed");
        }
    }

    public boolean hasKey(Key key) {
        return this.keys.contains(key);
    }

    /**
     * Whether any held key grants this perm. The jail key denies everything; the audit key turns off duty-only
     * grants.
     */
    public boolean hasPermission(Perm perm) {
        // Jail wins over every other held key, even owner.
        if (keys.contains(Keys.JAIL)) {
            return false;
        }
        boolean audited = keys.contains(Keys.AUDIT);
        // Worked out once, not for each held key.
        boolean onDuty = isOnDuty();
        for (Key held : this.keys) {
            if (grants(held, perm, audited, onDuty)) {
                return true;
            }
        }
        return false;
    }

    /**
     * May place a block keyed by {@code target}. Staff key blocks need a held key that reaches the target;
     * player key blocks only need the player perm.
     */
    public boolean canPlaceKeyBlock(Key target) {
        return reaches(target, target.isStaffKey() ? Perms.CAN_PLACE_KEY_BLOCKS : Perms.CAN_PLACE_PLAYER_KEY_BLOCKS);
    }

    /**
     * May bypass a block keyed by {@code target}, same split as {@link #canPlaceKeyBlock}.
     */
    public boolean canBypassKeyBlock(Key target) {
        return reaches(target, target.isStaffKey() ? Perms.BYPASS_KEY_BLOCKS : Perms.BYPASS_PLAYER_KEY_BLOCKS);
    }

    /**
     * Whether this player is on duty, neither jailed nor audited, and ranked at or above the given ladder key.
     */
    public boolean isOnDutyAtLeast(Key ladderKey) {
        // Rank counts from the top, so "at or above" means an index no bigger than the ladder
        // key's. An off-ladder argument gives -1 and always fails.
        return !keys.contains(Keys.JAIL) && !keys.contains(Keys.AUDIT)
                && isOnDuty() && rank() <= Keys.rank(ladderKey);
    }

    /**
     * The best ladder rank among held keys, counted from the top; {@link Integer#MAX_VALUE} when no held key is
     * on the ladder.
     */
    public int rank() {
        int best = Integer.MAX_VALUE;
        for (Key key : keys) {
            int rank = Keys.rank(key);
            // Off-ladder keys have rank -1 and are skipped.
            if (rank >= 0 && rank < best) {
                best = rank;
            }
        }
        return best;
    }

    /**
     * Goes by level, not ladder rank, so static and restricting keys count: audit at level 1000
     * beats owner. Ties keep the earlier key. Returns null with no keys.
     */
    public Key getHighestKey() {
        Key highestKey = null;
        for (Key testKey : this.keys) {
            if (highestKey == null) {
                highestKey = testKey;
            } else if (testKey.level() > highestKey.level()) {
                highestKey = testKey;
            }
        }
        return highestKey;
    }

    /**
     * The color of this player's highest-level key — null when they hold none or name colors are off.
     */
    @Nullable
    public TextColor getNameColor() {
        Key highestKey = getHighestKey();
        return highestKey != null && ServerConfigs.colorNamesByKey.get()
                ? highestKey.textColor()
                : null;
    }

    /**
     * The jail and audit keys ask their own perms, player keys ask the perm alone, and staff keys need a held key
     * that reaches the target and grants the perm.
     */
    private boolean reaches(Key target, Perm perm) {
        if (target.equals(Keys.JAIL)) {
            return hasPermission(Perms.CAN_JAIL);
        }
        if (target.equals(Keys.AUDIT)) {
            return hasPermission(Perms.CAN_AUDIT);
        }
        if (!target.isStaffKey()) {
            return hasPermission(perm);
        }
        // The jail check repeats here because this loop calls grants directly, not hasPermission.
        if (keys.contains(Keys.JAIL)) {
            return false;
        }
        boolean audited = keys.contains(Keys.AUDIT);
        boolean onDuty = isOnDuty();
        for (Key held : keys) {
            // The held key must both reach the target and grant the perm itself; another held key
            // cannot supply the perm.
            if (Keys.inReach(held, target) && grants(held, perm, audited, onDuty)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a held key grants the perm: through a grant on it or any ladder rung below it, or because it gets
     * every perm. Restricting keys grant nothing.
     */
    private boolean grants(Key held, Perm perm, boolean audited, boolean onDuty) {
        if (held.kind() == KeyKind.RESTRICTING) {
            return false;
        }
        // A ladder key takes the grants of every rung below it: admin holds mod's perms. Each
        // grant is checked against the rung that received it for duty-only.
        for (Key source : Keys.chain(held)) {
            if (Keys.placed(source, perm) && usable(source, perm, audited, onDuty)) {
                return true;
            }
        }
        // Keys with every perm still follow their own duty-only flag.
        return Keys.getsEveryPerm(held) && usable(held, perm, audited, onDuty);
    }

    /**
     * Duty-only grants work only when not audited, and only on duty unless the perm works off duty.
     */
    private static boolean usable(Key source, Perm perm, boolean audited, boolean onDuty) {
        if (!source.dutyOnly()) {
            return true;
        }
        return !audited && (onDuty || Perms.worksOffDuty(perm));
    }

    private boolean isOnDuty() {
        MinecraftServer server = player.getServer();
        // Client-side players have no server and never count as on duty.
        return server != null && OnDutyManager.of(server).isOnDuty(player);
    }
}
