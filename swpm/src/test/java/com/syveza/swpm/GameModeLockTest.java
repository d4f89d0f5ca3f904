/*
 * Locks are made, renamed, listed, suggested, enforced on players and reloaded after a restart,
 * all through scripted command lines. One long test runs these stages in order, and each stage
 * relies on the locks left by the one before. A connected client is used to read the synced lock
 * state from the client's level, and the dispatcher is used directly for completions. After the
 * restart, the list and remove output proves both locks were saved.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.syveza.swpm.registry.AttachmentSetup;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import standin.StandInClient;

/** /swpm gamemode through the dispatcher: locks stored, synced to the client, and enforced on every fifth level tick. */
class GameModeLockTest extends ServerTest {

    @Test
    void locksAreStoredSyncedAndEnforcedEveryFiveTicks() {
        // Warder holds the admin key and is put on duty so the gamemode commands are available to
        // him.
        TestGame.act(server, "join Warder", "join Roamer", "/swpm key assign Warder swpm:admin", "Warder /swpm onDuty on");
        ServerPlayer roamer = server.getPlayerList().getPlayerByName("Roamer");
        // The client connects before the locks change, so the sync check on the next lines can
        // read what the client received.
        StandInClient client = StandInClient.connect(roamer);
        // 'flying' is rejected as an unknown gamemode. Roamer gets a creative dimension lock, and
        // then an adventure area lock 'pen' over the box 10 60 10 to 20 70 20. Renaming pen to pen
        // fails because the new id is already taken. Renaming pen to arena succeeds.
        String out = TestGame.act(server, "Warder /swpm gamemode set flying Roamer dimension", "Warder /swpm gamemode set creative Roamer dimension",
                "Warder /swpm gamemode set adventure @a[name=Roamer] area pen 10 60 10 20 70 20", "Warder /swpm gamemode rename pen pen", "Warder /swpm gamemode rename pen arena");
        assertTrue(out.contains("[to Warder] Unknown gamemode 'flying'"), out);
        assertTrue(out.contains("[to Warder] Couldn't rename 'pen': it doesn't exist, or 'pen' is already taken."), out);
        // This reads Minecraft.getInstance().level, which is the client's copy of the level, so it
        // shows the rename reached the client.
        assertTrue(Minecraft.getInstance().level.getData(AttachmentSetup.SERVER_MANAGEMENT).getGameModeLockManager().getAreaLocks().containsKey("arena"));
        client.disconnect();

        // Lock ids are suggested nearest first, as the client asks for completions.
        TestGame.act(server, "Warder /swpm gamemode set survival Roamer area zoo -5 60 -5 5 70 5");
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The trailing space after "list" makes the dispatcher offer values for the next argument,
        // which are the lock ids.
        Suggestions ids = dispatcher.getCompletionSuggestions(dispatcher.parse("swpm gamemode list ",
                server.getPlayerList().getPlayerByName("Warder").createCommandSourceStack())).join();
        assertEquals(List.of("zoo", "arena"), ids.getList().stream().map(Suggestion::getText).toList());
        // Zoo is removed so that only arena and the dimension lock act on Roamer below.
        TestGame.act(server, "Warder /swpm gamemode remove zoo");

        // Bystander stands beside Roamer: the locks named for Roamer leave him in survival.
        TestGame.act(server, "join Bystander", "Bystander tp 15 64 15", "tick 5", "Roamer fly on", "Roamer tp 15 64 15", "tick 4");
        // Until the check runs, only the dimension lock's creative mode applies.
        assertEquals(GameType.CREATIVE, roamer.gameMode.getGameModeForPlayer());
        TestGame.act(server, "tick");
        // On the fifth tick the arena lock wins over the dimension lock. Bystander is inside the
        // same box but is not named by either lock, so he stays in survival.
        assertEquals(GameType.ADVENTURE, roamer.gameMode.getGameModeForPlayer());
        assertEquals(GameType.SURVIVAL, server.getPlayerList().getPlayerByName("Bystander").gameMode.getGameModeForPlayer());
        // Entering an adventure area lock takes away Roamer's flight and gives him slow falling.
        assertFalse(roamer.mayFly() || roamer.getAbilities().flying);
        assertTrue(roamer.hasEffect(MobEffects.SLOW_FALLING));

        // restart returns a new server, and the field is reassigned so the rest of the test talks
        // to it.
        server = TestGame.restart(server);
        // Each remove is sent twice: the first removes the lock and the second reports it missing.
        out = TestGame.act(server, "join Warder", "Warder /swpm onDuty on", "Warder /swpm gamemode list", "Warder /swpm gamemode remove arena",
                "Warder /swpm gamemode remove arena", "Warder /swpm gamemode remove dimension", "Warder /swpm gamemode remove dimension");
        // The list shows both locks restored from the saved world.
        assertTrue(out.contains("- Dimension lock: creative\n- Area locks: \n  - arena | Adventure Mode"), out);
        assertTrue(out.contains("[to Warder] Removed area lock 'arena'.\n[to Warder] Area lock 'arena' does not exist."), out);
        assertTrue(out.contains("[to Warder] Removed the gamemode lock of minecraft:overworld.\n[to Warder] minecraft:overworld has no dimension gamemode lock."), out);
    }
}
