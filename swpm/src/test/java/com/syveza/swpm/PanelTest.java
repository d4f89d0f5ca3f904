/*
 * The staff panel is driven through a connected client, and what the client shows is checked
 * against what the server holds. panel makes an on-duty owner, connects the client, opens the
 * screen with /swpm and runs the given lines. Among those lines, "screen" dumps the widgets with
 * their labels, positions and sizes, and click, press, type and key act on them. Because of this,
 * the expected coordinates and labels tie each test to the panel's layout. After each press or
 * Save, the asserts check the server state (player, key, lock, config or report) and the refreshed
 * screen.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.commands.FlySubCommands;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.management.report.ReportManager;
import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.registry.AttachmentSetup;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.StandInClient;

/** The staff panel through the client: /swpm opens SwpmScreen, its controls send payloads, the server applies them and refreshes the screen. */
class PanelTest extends ServerTest {

    /** An on-duty owner with its client connected and the panel open; the lines then run. */
    private static String panel(String name, String... lines) {
        // The owner key and duty are set before the client connects and before /swpm opens the
        // panel. Only the output of the given lines is returned.
        TestGame.act(server, "join " + name, "/swpm key assign " + name + " swpm:owner", name + " /swpm onDuty on");
        StandInClient.connect(player(name));
        TestGame.act(server, name + " /swpm");
        return TestGame.act(server, lines);
    }

    private static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    private static ServerManagement management(String dimension) {
        // The dimension id string is turned into a level key, and that level's management
        // attachment is read.
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension))).getData(AttachmentSetup.SERVER_MANAGEMENT);
    }

    @Test
    void playerTabTogglesFlyWhereALockAllowsIt() {
        // Flyer moves to the Nether, locks it to survival with flight allowed for everyone, goes
        // off duty and reopens the panel, so the player view is shown, without the Reports tab.
        String out = panel("Flyer", "Flyer tp 0 64 0 minecraft:the_nether", "Flyer /swpm gamemode set survival @a dimension true",
                "Flyer /swpm onDuty off", "Flyer /swpm", "screen", "press Fly: OFF", "screen");
        // The first dump shows Fly: OFF, and after the press the last line of the final dump shows
        // Fly: ON.
        assertTrue(out.contains("[Fly: OFF] at 271,47 62x16\n") && !out.contains("Reports") && out.contains("[to Flyer] You can now fly."), out);
        assertTrue(out.endsWith("[Fly: ON] at 271,47 62x16\n"), out);
        assertTrue(FlySubCommands.isFlyOn(player("Flyer")));
    }

    @Test
    void staffTabGoesThruVanishesAndGoesOffDuty() {
        // The floor and the wall at z 203 match the thru test, so Thru lands Warden on z 204.
        // Click 145 32 opens the staff tab.
        String out = panel("Warden", "fill minecraft:stone 195 63 195 205 63 210", "fill minecraft:stone 195 64 203 205 66 203",
                "Warden tp 200.5 64 200.5", "click 145 32", "screen", "press Thru", "press Vanish: OFF", "screen");
        assertTrue(out.contains("button [On Duty: ON]") && out.contains("button [Thru]"), out);
        assertEquals(204, player("Warden").getBlockZ());
        assertTrue(VanishManager.isVanished(player("Warden")));
        assertTrue(out.endsWith("button [Thru] at 93,73 36x16\n") && out.contains("button [Vanish: ON]") && out.contains("[Spectator: OFF]"), out);

        // Going off duty through the panel also ends vanish, and the button then reads OFF.
        out = TestGame.act(server, "press On Duty: ON", "screen");
        assertFalse(OnDutyManager.of(server).isOnDuty(player("Warden")));
        assertFalse(VanishManager.isVanished(player("Warden")));
        assertTrue(out.contains("[to Warden] Warden is now OFF duty.") && out.endsWith("button [On Duty: OFF] at 251,47 82x16\n"), out);
    }

    @Test
    void keysTabGivesAndTakesAKey() {
        TestGame.act(server, "join Keyless");
        // Click 240 32 opens the keys tab. Click 290 78 focuses the player search, typing "Keyl"
        // finds Keyless, and click 270 92 picks him before the key checkbox is pressed.
        String out = panel("Keymaster", "click 240 32", "click 290 78", "type Keyl", "click 270 92", "press White Player Key", "screen");
        assertTrue(new KeyPermissions(player("Keyless")).hasKey(Keys.PLAYER_KEYS.get(0)));
        assertTrue(out.contains("[to Keymaster] Gave the White Player key to 1 of 1 players.") && out.contains("draw 93,73 Player keys of Keyless")
                && out.contains("draw 93,89 <widget/checkbox_selected_highlighted>"), out);

        // Pressing the same checkbox again takes the key, and the checkbox is drawn without its
        // selected sprite.
        out = TestGame.act(server, "press White Player Key", "screen");
        assertFalse(new KeyPermissions(player("Keyless")).hasKey(Keys.PLAYER_KEYS.get(0)));
        assertTrue(out.contains("Took the White Player key") && out.contains("draw 93,89 <widget/checkbox_highlighted>"), out);
    }

    @Test
    void areaLocksTabMakesFillsSavesRenamesAndRemovesALock() {
        // Click 280 32 opens the area locks tab. W/E copies the selection 1 2 3 to 10 20 30 into
        // the From and To boxes. The key and backspace lines empty the id box before Save.
        String out = panel("Locksmith", "click 280 32", "press New", "Locksmith select 1 2 3 10 20 30", "press W/E",
                "click 120 78", "key end", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "press Save", "screen");
        assertTrue(out.contains("box [From X] at 229,84 84x14 value=\"1\"") && out.contains("box [To Z] at 229,179 84x14 value=\"30\""), out);
        // With an empty id, Save is refused: the box turns red with a tooltip, and no lock is
        // made.
        assertTrue(out.contains("value=\"\" cursor=0 color=FF5555 tooltip=\"A lock id needs at least one character and no spaces\""), out);
        assertTrue(management("minecraft:overworld").getGameModeLockManager().getAreaLocks().isEmpty());

        // Typed id "yard" saves the lock. The To corner 10 20 30 is stored as 11 21 31 because the
        // stored box covers the far blocks whole.
        out = TestGame.act(server, "click 120 78", "type yard", "press Save", "tick", "outline", "screen");
        GameModeLock yard = management("minecraft:overworld").getGameModeLockManager().getAreaLocks().get("yard");
        assertEquals(new AABB(1, 2, 3, 11, 21, 31), yard.getRegion().rawRegion().orElseThrow());
        assertEquals(GameType.ADVENTURE, yard.getGameMode());
        assertTrue(out.contains("swpm_lock_outline AABB[1.0, 2.0, 3.0] -> [11.0, 21.0, 31.0]") && out.contains("draw 95,104 yard"), out);

        // Clicking the yard row and adding "2" to its id saves it as a rename, so yard2 is the
        // only key left.
        out = TestGame.act(server, "click 100 104", "click 120 78", "key end", "type 2", "press Save", "screen");
        assertEquals("[yard2]", management("minecraft:overworld").getGameModeLockManager().getAreaLocks().keySet().toString());
        assertTrue(out.contains("draw 95,104 yard2"), out);

        // Remove asks on a ConfirmScreen first, and only Yes removes the lock.
        out = TestGame.act(server, "click 100 104", "press Remove", "screen", "press Yes", "screen");
        assertTrue(out.contains("screen ConfirmScreen \"Remove area lock?\": Remove the area lock 'yard2' in Overworld?"), out);
        assertTrue(management("minecraft:overworld").getGameModeLockManager().getAreaLocks().isEmpty());
        assertTrue(out.contains("No area locks yet"), out);
    }

    @Test
    void dimLocksTabSetsGameModeFlyBorderAndKeyLock() {
        // After paging with >, the dimension button is pressed twice to go from Overworld through
        // The Nether. The End is then locked to survival with flight. The radius box ends up
        // holding the invalid "3oo".
        String out = panel("Dimmer", "press >", "press Overworld", "press The Nether", "click 120 135", "press Fly",
                "click 110 170", "key end", "key backspace", "key backspace", "key backspace", "key backspace", "type 3oo", "press Set", "screen");
        // The invalid radius turns the box red and reports the error. The End is left with no
        // border.
        assertTrue(out.contains("box [Radius] at 93,164 58x14 value=\"3oo\" cursor=3 color=FF5555") && out.contains("Border: Off")
                && out.contains("[to Dimmer] Enter a whole number radius and a center."), out);
        ServerManagement end = management("minecraft:the_end");
        GameModeLock lock = end.getGameModeLockManager().getDimensionLock().orElseThrow();
        assertTrue(lock.getGameMode() == GameType.SURVIVAL && lock.allowFlightTrigger());
        assertTrue(end.getWorldBorderManager().getBorder() == null);

        // Two backspaces turn "3oo" into "3", and typing "00" makes "300". Set then gives a border
        // of size 600, which is 300 either way of the centre. Click 205 110 and + set the End's
        // key lock.
        out = TestGame.act(server, "click 110 170", "key end", "key backspace", "key backspace", "type 00", "press Set", "click 205 110", "press +", "screen");
        assertEquals(300, end.getWorldBorderManager().getBorder().getSize() / 2);
        assertTrue(ServerConfigs.dimensionKeyLockEntries().contains("minecraft:the_end=swpm:white_player"), ServerConfigs.dimensionKeyLockEntries().toString());
        assertTrue(out.contains("cycle [Survival Mode]") && out.contains("button [Fly] at 167,127 26x16 color=green") && out.contains("Border: 300")
                && out.contains("[to Dimmer] Locked minecraft:the_end to the White Player key."), out);
    }

    @Test
    void blacklistTabAddsAndRemovesAFoundItemAndJeiHidesItsRecipes() {
        // Typing "ches" and pressing Enter finds minecraft:chest, and Add writes it to the
        // blacklist config.
        String out = panel("Banner", "press >", "click 160 32", "type ches", "key enter", "screen", "press Add", "screen");
        assertTrue(out.contains("value=\"minecraft:chest\"") && out.contains("[to Banner] Added minecraft:chest to the blacklist."), out);
        assertTrue(ServerConfigs.blacklistItemIds.get().contains("minecraft:chest"));
        assertTrue(out.contains("[JEI] hid the recipes of [minecraft:chest"), out);
        // Remove stays inactive until a blacklisted item is picked.
        assertTrue(out.endsWith("[Remove] at 281,73 52x16 inactive tooltip=\"Pick a blacklisted item on the right\"\n") && out.contains("draw 264,93 [minecraft:chest]"), out);

        // Clicking the listed entry at 265 100 picks it, and Remove takes it out of the config and
        // the list.
        out = TestGame.act(server, "click 265 100", "press Remove", "screen");
        assertFalse(ServerConfigs.blacklistItemIds.get().contains("minecraft:chest"));
        assertTrue(out.contains("[JEI] unhid the recipes of [minecraft:chest"), out);
        assertTrue(out.contains("Removed minecraft:chest") && !out.contains("draw 264,93"), out);
    }

    @Test
    void reportsTabTeleportsToAReportAndHandlesIt() {
        // Snitch reports Culprit while Culprit stands at 40 64 40, giving the report a place to
        // teleport to.
        TestGame.act(server, "join Snitch", "join Culprit", "Culprit tp 40 64 40", "Snitch /swpm report Culprit griefing my house");
        // Click 190 32 opens the reports tab, and click 100 75 opens the report. "TP Reported"
        // moves Judge to Culprit, and "Handled" closes the report.
        String out = panel("Judge", "click 190 32", "click 100 75", "screen", "press TP Reported", "press Handled", "screen");
        assertTrue(out.contains("draw 199,74 Reported: Culprit") && out.contains("draw 199,123 griefing my house"), out);
        assertEquals(40, player("Judge").getBlockX());
        assertTrue(ReportManager.of(server).open().isEmpty());
        assertTrue(out.contains("[to Judge] Report #1 marked handled.") && out.contains("No open reports"), out);
    }
}
