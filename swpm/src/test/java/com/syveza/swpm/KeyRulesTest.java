/*
 * The key ladder, perm checks and edit rules are checked by calling the key classes directly on
 * players set up through console lines. Each test makes players with the player helper and then
 * asserts through Keys, KeyPermissions and KeyEditing. Duty, AUDIT and JAIL are layered onto one
 * KeyPermissions object to show how each changes the same perms.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.key.KeyEditing;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.registry.CapabilitySetup;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;


/** The key ladder, the perm rules and the edit rules (the key block rules are in KeyBlockJailTest). */
class KeyRulesTest extends ServerTest {

    /** A player who joined with these keys, given at the console. */
    static ServerPlayer player(String name, String... keys) {
        // Each key is given with a separate console assign, in the order passed, before the player
        // is looked up.
        TestGame.act(server, "join " + name);
        for (String key : keys) {
            TestGame.act(server, "/swpm key assign " + name + " swpm:" + key);
        }
        return server.getPlayerList().getPlayerByName(name);
    }

    @Test
    void ladderKeysReachTheirRungAndBelowAndEveryStaticKey() {
        // The ladder results are: Mod reaches itself and Helper, and Helper reaches Builder, but
        // Mod doesn't reach Head Mod.
        assertTrue(Keys.inReach(Keys.MOD, Keys.MOD));
        assertTrue(Keys.inReach(Keys.MOD, Keys.HELPER));
        assertTrue(Keys.inReach(Keys.HELPER, Keys.BUILDER));
        assertFalse(Keys.inReach(Keys.MOD, Keys.HEAD_MOD));
        // Owner reaches neither Jail nor the first player key. Builder reaches itself but not
        // Filming.
        assertFalse(Keys.inReach(Keys.OWNER, Keys.JAIL));
        assertFalse(Keys.inReach(Keys.OWNER, Keys.PLAYER_KEYS.get(0)));
        assertTrue(Keys.inReach(Keys.BUILDER, Keys.BUILDER));
        assertFalse(Keys.inReach(Keys.BUILDER, Keys.FILMING));
    }

    @Test
    void dutyOnlyGrantsWorkOnDutyStopWhenAuditedAndJailDeniesAll() {
        ServerPlayer ruth = player("Ruth", "mod");
        // perms is read again after each change below, so it follows duty and key changes made
        // after it was fetched.
        KeyPermissions perms = ruth.getCapability(CapabilitySetup.KEY_PERMISSIONS);
        assertTrue(perms.hasPermission(Perms.CAN_BE_ON_DUTY));
        assertFalse(perms.hasPermission(Perms.CAN_VANISH));

        TestGame.act(server, "Ruth /swpm onDuty on");
        assertTrue(perms.hasPermission(Perms.CAN_VANISH));
        // A ladder key has the grants of the rungs below it: mod has player's CAN_FLY, which isn't duty-only.
        assertTrue(perms.hasPermission(Perms.CAN_FLY));

        // With AUDIT added, the duty perms and CAN_BE_ON_DUTY are off, while CAN_FLY stays on.
        perms.addKey(Keys.AUDIT);
        assertFalse(perms.hasPermission(Perms.CAN_VANISH));
        assertFalse(perms.hasPermission(Perms.CAN_BE_ON_DUTY));
        assertTrue(perms.hasPermission(Perms.CAN_FLY));

        perms.removeKey(Keys.AUDIT);
        // With JAIL added, even CAN_FLY is denied, and so is placing a player key block.
        perms.addKey(Keys.JAIL);
        assertFalse(perms.hasPermission(Perms.CAN_FLY));
        assertFalse(perms.canPlaceKeyBlock(Keys.PLAYER));
    }

    @Test
    void whyNotAsksThePermThenTheKeyRankThenTheTargetRank() {
        // Milo and Hana go on duty. Hugo and Ada don't, and they only appear as targets.
        ServerPlayer mod = player("Milo", "mod");
        ServerPlayer headAdmin = player("Hana", "head_admin");
        ServerPlayer otherHeadAdmin = player("Hugo", "head_admin");
        ServerPlayer admin = player("Ada", "admin");
        TestGame.act(server, "Milo /swpm onDuty on", "Hana /swpm onDuty on");

        // Mod lacks the perm for the admin key, which would also fail the rank rules.
        assertEquals("You can't give or take the Admin key.", KeyEditing.whyNot(mod, otherHeadAdmin, Keys.ADMIN));
        // Hugo has Hana's own rank, so the rank rule refuses both Mod and Jail. The message names
        // the key.
        assertEquals("You can only change the Mod key for players ranked below you.", KeyEditing.whyNot(headAdmin, otherHeadAdmin, Keys.MOD));
        assertEquals("You can only change the Jail key for players ranked below you.", KeyEditing.whyNot(headAdmin, otherHeadAdmin, Keys.JAIL));
        // For Builder, the same target passes. A lower-ranked target (Ada), and Hana changing her
        // own Jail key, also pass.
        assertNull(KeyEditing.whyNot(headAdmin, otherHeadAdmin, Keys.BUILDER));
        assertNull(KeyEditing.whyNot(headAdmin, admin, Keys.MOD));
        assertNull(KeyEditing.whyNot(headAdmin, headAdmin, Keys.JAIL));
    }
}
