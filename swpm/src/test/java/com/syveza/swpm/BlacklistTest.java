/*
 * Runs blacklist scenarios on the shared test server from ServerTest. Players and commands are
 * driven through TestGame.act scripts, and the tests check the printed transcript, the server
 * config file, recorded network payloads and world state. Each test puts back the blacklist values
 * it changes so that later tests see the defaults. The first clears the entity list, the second
 * restores the two default items, and the third rewrites the original file and ticks once more.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.network.CBBlacklistSync;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;


/** /swpm blacklist through the dispatcher, confiscation on ticks and tosses, and the entity blacklist on joining a level. */
class BlacklistTest extends ServerTest {

    @Test
    void blacklistIsWrittenSyncedAndEnforcedUnlessBypassed() throws Exception {
        // One player gets the admin key and goes on duty before editing, and another holds the
        // bypass key. Dirt is added twice so that the duplicate reply can be checked.
        String out = TestGame.act(server, "join Banner", "join Hoarder", "join Exempt", "/swpm key assign Banner swpm:admin",
                "/swpm key assign Exempt swpm:blacklist_bypass", "Banner /swpm onDuty on", "Banner /swpm blacklist add minecraft:dirt", "Banner /swpm blacklist add minecraft:dirt");
        assertTrue(out.contains("[to Banner] Added minecraft:dirt to the blacklist.\n[to Banner] minecraft:dirt is already on the blacklist."), out);
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("swpm-server.toml")).contains("\"minecraft:dirt\""));
        ServerPlayer hoarder = server.getPlayerList().getPlayerByName("Hoarder");
        // The plain player must have been sent a blacklist sync carrying dirt. The check compares
        // the recorded payload by equals with a newly built one.
        assertTrue(NetworkRegistry.SENT.contains(new NetworkRegistry.Sent(hoarder, true, new CBBlacklistSync(true, List.of("minecraft:dirt")))));

        // After 10 ticks the bypass holder still has all 5 dirt, while the other player's selected
        // slot is emptied.
        out = TestGame.act(server, "Hoarder give minecraft:dirt 5", "Exempt give minecraft:dirt 5", "tick 10");
        assertTrue(out.contains("[to Hoarder] Dirt is blacklisted and has been confiscated."), out);
        assertTrue(hoarder.getInventory().getSelected().isEmpty());
        assertEquals(5, server.getPlayerList().getPlayerByName("Exempt").getInventory().getSelected().getCount());
        TestGame.act(server, "Hoarder give minecraft:dirt 2", "Hoarder toss");
        // Dirt given and then tossed must not be left as an item entity anywhere within 50 blocks
        // of the origin, up to height 128.
        assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(-50, 0, -50, 50, 128, 50), e -> e.getItem().is(Items.DIRT)).isEmpty());

        // The item is removed twice; only the second reply, that it isn't listed, is checked.
        out = TestGame.act(server, "Banner /swpm blacklist remove minecraft:dirt", "Banner /swpm blacklist remove minecraft:dirt");
        assertTrue(out.contains("[to Banner] minecraft:dirt isn't on the blacklist."), out);

        // The entity blacklist is set directly on the config value. Spawning a cow must then throw
        // IllegalStateException out of act, and the list is cleared again afterwards.
        ServerConfigs.blacklistEntityIds.set(List.of("minecraft:cow"));
        assertThrows(IllegalStateException.class, () -> TestGame.act(server, "spawn minecraft:cow 0 64 0"));
        ServerConfigs.blacklistEntityIds.set(List.of());
    }

    @Test
    void anEmptiedBlacklistStaysEmptyAfterARestart() {
        // Removing both default items, bedrock and barrier, empties the list. The restart then
        // checks that the empty list is kept rather than refilled.
        TestGame.act(server, "join Clearer", "/swpm key assign Clearer swpm:admin", "Clearer /swpm onDuty on",
                "Clearer /swpm blacklist remove minecraft:bedrock", "Clearer /swpm blacklist remove minecraft:barrier");
        // restart returns a new server, so the shared field is replaced for the tests that follow.
        server = TestGame.restart(server);
        assertEquals(List.of(), ServerConfigs.blacklistItemIds.get());
        // Restores the two default items for later tests.
        ServerConfigs.setBlacklistItemIds(List.of("minecraft:bedrock", "minecraft:barrier"));
    }

    @Test
    void anEditOfTheConfigFileTakesEffectAfterATickAndABadValueIsLogged() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("swpm-server.toml");
        String before = Files.readString(file);
        TestGame.act(server, "join Editor", "/swpm key assign Editor swpm:mod", "Editor /swpm onDuty on");
        // Edits the file text in place. It prepends dirt to the items list, sets the mod colour to
        // a hex value, and adds two per-dimension difficulties, one of them invalid.
        Files.writeString(file, before.replace("items = [", "items = [\"minecraft:dirt\", ").replace("mod = \"lime\"", "mod = \"#123456\"")
                .replace("difficulty = []", "difficulty = [\"minecraft:the_end=hard\", \"minecraft:the_nether=extreme\"]"));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured because the invalid difficulty is only reported in the log.
        // The finally block restores the stream, writes the original file back and ticks, even
        // when act throws.
        System.setErr(new PrintStream(log, true));
        String out;
        try {
            // The styles on/off pair wraps the chat line so colour markers appear in the output.
            // That is how the {#123456} check below sees the new mod colour.
            out = TestGame.act(server, "tick", "Editor give minecraft:dirt", "Editor toss", "info", "styles on", "Editor chat hi", "styles off");
        } finally {
            System.setErr(err);
            Files.writeString(file, before);
            TestGame.act(server, "tick");
        }
        assertTrue(out.contains("[to Editor] Dirt is blacklisted and has been confiscated."), out);
        assertTrue(out.contains("minecraft:the_end: difficulty hard"), out);
        assertTrue(out.contains("{#123456}hi{}"), out);
        assertTrue(log.toString().contains("Invalid Difficulty extreme. Skipping"), log.toString());
    }
}
