package com.syveza.swpm.key;

import com.syveza.swpm.registry.CapabilitySetup;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Which perm gates giving and taking which key, and the rank rules on top of it.
 */
public final class KeyEditing {

    private KeyEditing() {
    }

    /**
     * Every perm that gates giving or taking some key.
     */
    public static final List<Perm> EDIT_PERMS = List.of(
            Perms.CAN_EDIT_KEYS_BELOW, Perms.CAN_HAND_OUT_STATIC_KEYS, Perms.CAN_ASSIGN_PLAYER_KEYS,
            Perms.CAN_JAIL, Perms.CAN_AUDIT
    );

    /**
     * The perm that gates giving or taking a key at all, before ranks get a say: the jail and audit keys have
     * their own perms, player keys and static keys each have one, and every other key asks
     * {@link Perms#CAN_EDIT_KEYS_BELOW}.
     */
    public static Perm permFor(Key key) {
        // Jail and audit are checked before the kind, so their own perms win over the static-key
        // perm.
        if (key.equals(Keys.JAIL)) {
            return Perms.CAN_JAIL;
        }
        if (key.equals(Keys.AUDIT)) {
            return Perms.CAN_AUDIT;
        }
        return switch (key.kind()) {
            case PLAYER -> Perms.CAN_ASSIGN_PLAYER_KEYS;
            case STATIC -> Perms.CAN_HAND_OUT_STATIC_KEYS;
            default -> Perms.CAN_EDIT_KEYS_BELOW;
        };
    }

    /**
     * Whether an editor with these perms may give or take this key. Hierarchy keys must also rank below the
     * editor.
     */
    public static boolean mayEdit(KeyPermissions editor, Key target) {
        // A missing perm is refused before the rank check.
        if (!editor.hasPermission(permFor(target))) {
            return false;
        }
        // A lower rank index is higher on the ladder, so the editor's index must be strictly
        // smaller. One who holds no ladder key has rank MAX_VALUE and can never edit hierarchy
        // keys.
        return target.kind() != KeyKind.HIERARCHY || editor.rank() < Keys.rank(target);
    }

    /**
     * Why {@code editor} may not give or take {@code key} for {@code target}, or null when they may —
     * the perm first, then the key's rank, then the target's rank.
     */
    @Nullable
    public static String whyNot(ServerPlayer editor, ServerPlayer target, Key key) {
        // Checks run in the same order as the messages: perm, then key rank, then target rank.
        KeyPermissions perms = editor.getCapability(CapabilitySetup.KEY_PERMISSIONS);
        if (!perms.hasPermission(permFor(key))) {
            return "You can't give or take the " + key.displayName() + " key.";
        }
        if (key.kind() == KeyKind.HIERARCHY && perms.rank() >= Keys.rank(key)) {
            return "You can only give and take keys ranked below your own.";
        }
        // Hierarchy and restricting keys can only be changed on other players ranked below the editor.
        boolean targetMustRankBelow = key.kind() == KeyKind.HIERARCHY || key.kind() == KeyKind.RESTRICTING;
        // Editing oneself skips the target check. The check uses <=, so a target of equal rank is
        // refused.
        if (targetMustRankBelow && editor != target && target.getCapability(CapabilitySetup.KEY_PERMISSIONS).rank() <= perms.rank()) {
            return "You can only change the " + key.displayName() + " key for players ranked below you.";
        }
        return null;
    }
}
