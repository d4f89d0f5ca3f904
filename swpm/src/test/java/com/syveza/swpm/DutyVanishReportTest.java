/*
 * Checks duty, vanish and report behaviour by running TestGame scripts on the shared test server.
 * The tests read the printed transcript, the tab list, entity tracking, mob targets, player
 * attachments and the duty log file. Small helpers look players up by name, spawn an entity and
 * find it by the id printed after '#', and strip style markers from the tab list before matching.
 * One test starts its own singleplayer server so that the owner can vanish without a key.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.report.ReportManager;
import com.syveza.swpm.registry.AttachmentSetup;

import java.nio.file.Files;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

/** /swpm onDuty, /swpm vanish and /swpm report, with the events that go with them. */
class DutyVanishReportTest extends ServerTest {

    static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    static Entity spawn(String what) {
        String spawned = TestGame.act(server, "spawn " + what);
        // The id is the number after the first '#' in the spawn output, trimmed. Output without
        // '#', or with other text after the number, makes parseInt throw.
        return server.overworld().getEntity(Integer.parseInt(spawned.substring(spawned.indexOf('#') + 1).trim()));
    }

    /** The viewer's tab list without its styles. */
    static String tab(String viewer) {
        // Strips every {...} style marker so that names can be matched as plain text.
        return TestGame.act(server, viewer + " tab").replaceAll("\\{[^}]*}", "");
    }

    static boolean listed(String viewer, String name) {
        // (?s) lets .* span lines. A name counts as listed when it follows a colon or comma and a
        // space, and is itself followed by a space.
        return tab(viewer).matches("(?s).*[:,] " + name + " .*");
    }

    @Test
    void onDutyIsBroadcastStyledInTheKeyColourAndRemindsOfOpenReports() throws Exception {
        // The report is filed before the moderator goes on duty, so that going on duty triggers
        // the reminder.
        TestGame.act(server, "join Dora", "join Eli", "/swpm key assign Dora swpm:mod", "Eli /swpm report Dora she flies");
        // styles on makes the transcript show colour markers. #80C71F is expected on the duty
        // broadcast, the chat name and message, and the tab entry.
        String on = TestGame.act(server, "styles on", "Dora /swpm onDuty on", "Dora chat hello", "Eli tab", "styles off");
        assertTrue(on.contains("[to Eli] {#80C71F bold}Dora is now ON duty."), on);
        // The regex accepts any report count, singular or plural, because reports filed elsewhere
        // on the shared server may still be open.
        assertTrue(on.matches("(?s).*\\[to Dora] \\{red bold}There (is|are) \\d open reports?\\. Please advise.*"), on);
        assertTrue(on.contains("[to Eli] <{#80C71F bold}Dora{}> {#80C71F}hello{}"), on);
        assertTrue(on.contains("{#80C71F bold}Dora{} (survival)"), on);
        String list = TestGame.act(server, "Eli /swpm onDuty list");
        assertTrue(list.matches("(?s).*\\[to Eli] Currently \\d players on duty.\n\\[to Eli] [^\n]*Dora.*"), list);
        assertTrue(TestGame.act(server, "Dora /swpm onDuty on").contains("[to Dora] You are already on duty."));

        TestGame.act(server, "leave Dora");
        // Logging out while on duty must be written to logs/swpm/duty.log under the game
        // directory.
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/duty.log")).contains("Dora logged out while on duty, duty turned off"));

        // Duty saved by a server that never stopped is cleared when the world starts again.
        TestGame.act(server, "join Fay", "/swpm key assign Fay swpm:helper", "Fay /swpm onDuty on", "save");
        // The world is saved with a player on duty and then reopened. Duty must be cleared, and
        // the log must note the player was still on duty from the last run.
        MinecraftServer restarted = TestGame.reopen(server);
        assertFalse(OnDutyManager.of(restarted).isOnDuty(player("Fay")));
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/duty.log")).contains(" still on duty from the last run"));
    }

    @Test
    void vanishHidesFromThoseWhoCantSeeAndEndsWhenThePermGoes() {
        // The two staff stand far apart and only the first goes on duty. A zombie spawned two
        // blocks off on each axis must target that player after one tick.
        TestGame.act(server, "join Vic", "join Wes", "/swpm key assign Vic swpm:mod", "/swpm key assign Wes swpm:mod", "Vic /swpm onDuty on", "Vic tp 50 64 50", "Wes tp 100 64 100");
        Mob zombie = (Mob) spawn("minecraft:zombie 52 64 52");
        TestGame.act(server, "tick");
        ServerPlayer vic = player("Vic");
        assertEquals(vic, zombie.getTarget());

        String vanished = TestGame.act(server, "Vic /swpm vanish");
        assertTrue(vanished.contains("[to Wes] Vic left the game"), vanished);
        // The other staff member is still off duty here, so the vanished player must drop out of
        // that member's entity tracking and tab list.
        assertFalse(server.overworld().getChunkSource().chunkMap.entityMap.get(vic.getId()).seenBy.contains(player("Wes")));
        assertFalse(listed("Wes", "Vic"));
        assertTrue(tab("Vic").contains(" Vic [Vanished] ("));
        // Vanishing clears the zombie's target, and a later setTarget is refused as well. The
        // prior survival mode is stored in an attachment, and the player is put in creative.
        assertNull(zombie.getTarget());
        zombie.setTarget(vic);
        assertNull(zombie.getTarget());
        assertEquals(GameType.SURVIVAL, vic.getData(AttachmentSetup.GAME_MODE_BEFORE_VANISH));
        assertTrue(vic.isCreative());
        assertTrue(TestGame.act(server, "Vic /swpm vanish on").contains("[to Vic] You are already vanished."));

        // The orb at the vanished player's spot must stay, and the tossed dirt must leave the
        // inventory empty. A player who joins afterwards neither lists the vanished player nor
        // reaches them by /tell.
        Entity orb = spawn("minecraft:experience_orb 50 64 50");
        TestGame.act(server, "join Xan", "Vic give minecraft:dirt", "Vic toss", "tick");
        assertFalse(listed("Xan", "Vic"));
        assertFalse(TestGame.act(server, "Xan /tell Vic hi").contains("[to Vic]"));
        assertTrue(vic.getInventory().isEmpty());
        assertFalse(orb.isRemoved());
        // The spectator option switches the game mode. Once the other staff member goes on duty,
        // they list the vanished player again.
        TestGame.act(server, "Vic /swpm vanish spectator");
        assertTrue(vic.isSpectator());
        TestGame.act(server, "Wes /swpm onDuty on");
        assertTrue(listed("Wes", "Vic"));

        // Going off duty takes CAN_VANISH away, and Vic reappears in survival.
        String off = TestGame.act(server, "Vic /swpm onDuty off", "tick");
        assertTrue(off.contains("[to Xan] Vic joined the game"), off);
        assertTrue(listed("Xan", "Vic"));
        assertEquals(GameType.SURVIVAL, vic.gameMode.getGameModeForPlayer());
        assertFalse(vic.getInventory().isEmpty());
    }

    @Test
    void aMobLooksPastAVanishedSurvivalPlayerUntilTheyReappear() throws Exception {
        // In singleplayer the owner vanishes without a key, and a survival lock on them keeps them in survival.
        MinecraftServer single = TestGame.start(true);
        String out = TestGame.act(single, "join Owen", "join Pia", "Owen /swpm vanish", "Owen /swpm gamemode set survival Owen dimension", "tick 5",
                "Owen tp 0 64 0", "Pia tp 8 64 0", "spawn minecraft:zombie 1 64 0", "tick");
        // The id is read from the text after 'spawned ' and passed to see. While the owner is
        // vanished the zombie targets the other player, and once the owner reappears a new zombie
        // targets the owner.
        assertTrue(TestGame.act(single, "see " + out.substring(out.indexOf("spawned ") + 8).lines().findFirst().get()).endsWith("target Pia\n"));
        out = TestGame.act(single, "Owen /swpm vanish off", "spawn minecraft:zombie 1 64 0", "tick");
        assertTrue(TestGame.act(single, "see " + out.substring(out.indexOf("spawned ") + 8).lines().findFirst().get()).endsWith("target Owen\n"));
    }

    @Test
    void reportsAreStoredWithACooldownAndOnDutyStaffAreTold() {
        TestGame.act(server, "join Rex", "join Sam", "join Ted", "/swpm key assign Rex swpm:mod", "Rex /swpm onDuty on");
        // A report on oneself is refused. A report on another player reaches on-duty staff, is
        // confirmed to the reporter and is stored as open with its target and message.
        assertTrue(TestGame.act(server, "Sam /swpm report Sam me").contains("[to Sam] You can't report yourself."));
        String filed = TestGame.act(server, "Sam /swpm report Ted stole my sword");
        assertTrue(filed.contains("[to Rex] A report has been submitted. Please advise."), filed);
        assertTrue(filed.contains("[to Sam] Your report about Ted has been sent to staff."), filed);
        assertTrue(ReportManager.of(server).open().stream().anyMatch(r -> r.targetName().equals("Ted") && r.message().equals("stole my sword")));
        // An immediate second report is refused with the 60-second cooldown.
        assertTrue(TestGame.act(server, "Sam /swpm report Ted again").contains("[to Sam] You can report again in 60s."));
    }
}
