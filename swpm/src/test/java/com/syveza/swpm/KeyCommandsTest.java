/*
 * Key commands are checked through scripted lines, and the dispatcher is used directly for
 * completions. The first test moves through assigning, refusing, revoking, listing, removing from
 * duty and restarting, each step building on the keys left by the one before. It ends by replacing
 * the server field with the restarted server. The second test gives out keys at the console and
 * then uses the key= selector option in commands and in completions.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.registry.AttachmentSetup;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;


/** /swpm key list, assign and revoke, and the key=<id> selector option. */
class KeyCommandsTest extends ServerTest {

    @Test
    void assignAndRevokeFollowTheEditRulesAndLogRefusals() throws Exception {
        // The console gives the keys. Kira (Head Admin) and Mia (Mod) go on duty, and Lou holds no
        // key.
        TestGame.act(server, "join Kira", "join Mia", "join Lou", "/swpm key assign Kira swpm:head_admin", "/swpm key assign Mia swpm:mod",
                "Kira /swpm onDuty on", "Mia /swpm onDuty on");
        ServerPlayer mia = server.getPlayerList().getPlayerByName("Mia");

        assertTrue(TestGame.act(server, "Kira /swpm key assign Lou swpm:nope").contains("[to Kira] Unknown key."));
        // Head Admin is Kira's own rank, not below it, so she can't give it. The refusal and its
        // reason are written to the keys log.
        String refused = TestGame.act(server, "Kira /swpm key assign Mia swpm:head_admin");
        assertTrue(refused.contains("[to Kira] You can only give and take keys ranked below your own."), refused);
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/keys.log"))
                .contains("Kira tried to give the Head Admin key to Mia, refused: You can only give and take keys ranked below your own."));
        // Lou can't edit keys at all, so assign isn't there for him.
        assertTrue(TestGame.act(server, "Lou /swpm key assign Lou swpm:mod").contains("[to Lou] Incorrect argument for command"));

        // A restricting key takes the target off duty; revoking it takes its key items too.
        assertTrue(TestGame.act(server, "Kira /swpm key assign Mia swpm:jail").contains("[to Lou] Mia is now OFF duty."));
        // Mia holds a Jail staff key item, so the revoke is expected to leave her inventory empty.
        // "1 of 1" counts the players the revoke targeted.
        TestGame.act(server, "Mia give swpm:jail_staff_key");
        assertTrue(TestGame.act(server, "Kira /swpm key revoke Mia swpm:jail").contains("[to Kira] Took the Jail key from 1 of 1 players."));
        assertFalse(mia.getInventory().hasAnyMatching(stack -> !stack.isEmpty()));
        assertEquals(List.of(Keys.MOD), mia.getData(AttachmentSetup.KEY_HOLDER).copyKeys());

        // Listing another player's keys names that player. Listing with no target lists the
        // sender's own keys.
        assertTrue(TestGame.act(server, "Kira /swpm key list Mia").contains("[to Kira] Mia has these keys: Mod"));
        assertTrue(TestGame.act(server, "Lou /swpm key list").contains("[to Lou] Lou has no keys."));
        // Revoking the last key that lets Mia be on duty takes her off duty.
        TestGame.act(server, "Mia /swpm onDuty on", "Kira /swpm key revoke Mia swpm:mod");
        assertFalse(OnDutyManager.of(server).isOnDuty(mia));

        // A key given by its old name is the new key, and keys are kept across a restart.
        TestGame.act(server, "Kira /swpm key assign Lou swpm:assistant");
        server = TestGame.restart(server);
        String kept = TestGame.act(server, "join Lou", "Lou /swpm key list");
        assertTrue(kept.contains("[to Lou] Lou has these keys: Head Mod"), kept);
    }

    @Test
    void keySelectorOptionPicksKeyHoldersAndRefusesUnknownKeys() {
        // Selectors need op level 2, and assign needs a perm to edit keys.
        TestGame.act(server, "join Sel", "join Tom", "op Sel", "/swpm key assign Sel swpm:admin", "/swpm key assign Tom swpm:red_player", "Sel /swpm onDuty on",
                "Sel /swpm key assign @a[key=swpm:red_player] swpm:builder");
        assertTrue(server.getPlayerList().getPlayerByName("Tom").getData(AttachmentSetup.KEY_HOLDER).hasKey(Keys.BUILDER));
        assertFalse(server.getPlayerList().getPlayerByName("Sel").getData(AttachmentSetup.KEY_HOLDER).hasKey(Keys.BUILDER));
        // An unknown id in the key option is rejected with the id in the message.
        String unknown = TestGame.act(server, "Sel /swpm key assign @a[key=swpm:nope] swpm:builder");
        assertTrue(unknown.contains("[to Sel] Unknown key: swpm:nope"), unknown);
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The partial id "swpm:red_p" is completed only to swpm:red_player.
        Suggestions keys = dispatcher.getCompletionSuggestions(dispatcher.parse("swpm key assign @a[key=swpm:red_p",
                server.getPlayerList().getPlayerByName("Sel").createCommandSourceStack())).join();
        assertEquals(List.of("swpm:red_player"), keys.getList().stream().map(Suggestion::getText).toList());
    }
}
