/*
 * Key blocks, jail and dimension key locks are checked through scripted lines on a shared server.
 * Kay holds the admin key and is on duty for every test, acting as the placer and as the staff who
 * receive jail chat. The tests share one world, so each uses its own coordinates (40, 60, 80, 200
 * and 300). list resolves the text file of key blocks that the server writes under the world's
 * serverconfig folder. The index test reopens the world and reads that file from the new server.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.config.ServerConfigs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Key blocks (placing, breaking, the column rule, the index and its list file), jail and dimension key locks. */
class KeyBlockJailTest extends ServerTest {

    @BeforeAll
    static void start() {
        TestGame.act(server, "join Kay", "/swpm key assign Kay swpm:admin", "Kay /swpm onDuty on");
    }

    /**
     * Looks the player up on the current server field; getPlayerByName returns null for a name
     * that isn't online.
     */
    static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    /**
     * Takes the server as a parameter because the index test reads the file from a reopened
     * server, not from the field.
     */
    static Path list(MinecraftServer on) {
        return on.getWorldPath(new LevelResource("serverconfig")).resolve("swpm-key-blocks.txt");
    }

    @Test
    void keyBlocksNeedThePermAndKeepOthersOutOfTheirColumn() throws Exception {
        BlockPos pos = new BlockPos(40, 64, 40);
        ServerLevel level = server.overworld();
        // Lee holds no key, so placing the Mod key block is refused and the position stays air.
        String refused = TestGame.act(server, "join Lee", "tick", "Lee give swpm:mod_staff_key_block", "Lee place 40 64 40");
        assertTrue(refused.contains("[to Lee] You can't place Mod key blocks."), refused);
        assertTrue(level.getBlockState(pos).isAir());

        // Kay's admin key lets him place the block. Lee can't break it afterwards.
        TestGame.act(server, "Kay give swpm:mod_staff_key_block", "Kay place 40 64 40");
        assertTrue(TestGame.act(server, "Lee break 40 64 40").contains("[to Lee] You can't break Mod key blocks."));
        assertFalse(level.getBlockState(pos).isAir());

        // Lee is put high above the key block, and one tick later he is pushed out of its column
        // to x 0.5.
        String bounced = TestGame.act(server, "Lee tp 40.5 90 40.5", "tick");
        assertTrue(bounced.contains("[to Lee] Only players with the Mod key can enter this column."), bounced);
        assertEquals(0.5, player("Lee").getX());

        // The list file follows the change within 100 ticks.
        TestGame.act(server, "tick 100");
        // The file may change after the ticks return, so it is polled up to 50 times, 20 ms apart,
        // about one second, before the final assert.
        for (int i = 0; i < 50 && !Files.readString(list(server)).contains("Mod: 1 block at 40 64 40"); i++) {
            Thread.sleep(20);
        }
        assertTrue(Files.readString(list(server)).contains("Mod: 1 block at 40 64 40"));

        // Once the block is broken, the column rule is gone and Lee stays at x 40.5.
        TestGame.act(server, "Kay break 40 64 40");
        TestGame.act(server, "Lee tp 40.5 90 40.5", "tick");
        assertEquals(40.5, player("Lee").getX());
    }

    @Test
    void jailKeepsPlayersOnItAndTheirWordsToStaffAndDimensionLocksKeepOthersOut() throws Exception {
        // Kay places a Jail key block at 60 64 60, and then Jim is given the jail key at the
        // console.
        TestGame.act(server, "join Jim", "join Joe", "Kay give swpm:jail_staff_key_block", "Kay place 60 64 60", "/swpm key assign Jim swpm:jail");
        // On the next tick Jim is moved to the jail block, which puts him at x 60.5.
        assertTrue(TestGame.act(server, "tick").contains("[to Jim] You are in jail, and can't leave until the Jail key is removed."));
        assertEquals(60.5, player("Jim").getX());

        // Jailed chat is tagged [Jail] and reaches staff such as Kay, but not Joe.
        String chat = TestGame.act(server, "Jim chat let me out");
        assertTrue(chat.contains("[to Kay] [Jail] <Jim> let me out"), chat);
        assertFalse(chat.contains("[to Joe]"), chat);
        // /tell from jail is refused, and the refusal with the full command text is logged in the
        // game folder's moderation log.
        assertTrue(TestGame.act(server, "Jim /tell Kay hi").contains("[to Jim] You can't send messages from jail. Use normal chat to talk to staff."));
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/moderation.log")).contains("Jim tried to use /tell from jail, refused: /tell Kay hi"));
        // Joe isn't jailed, so the same /tell goes through.
        assertTrue(TestGame.act(server, "Joe /tell Kay hi").contains("[to Kay] Joe whispers to you: hi"));
        // Jail also keeps Jim from changing dimension.
        TestGame.act(server, "Jim tp 0 64 0 minecraft:the_nether");
        assertEquals(Level.OVERWORLD, player("Jim").level().dimension());

        // The End now needs the Builder key. The finally block clears the list so later tests
        // aren't locked out.
        ServerConfigs.setDimensionKeyLocks(List.of("minecraft:the_end=swpm:builder"));
        try {
            TestGame.act(server, "Joe tp 0 64 0 minecraft:the_end");
            assertEquals(Level.OVERWORLD, player("Joe").level().dimension());
            // With the Builder key, Joe's teleport succeeds. The key is revoked right after, so
            // the next tick sends him back to the overworld.
            TestGame.act(server, "/swpm key assign Joe swpm:builder", "Joe tp 0 64 0 minecraft:the_end", "/swpm key revoke Joe swpm:builder");
            assertEquals(Level.END, player("Joe").level().dimension());
            assertTrue(TestGame.act(server, "tick").contains("[to Joe] Only players with the Builder key can be in minecraft:the_end."));
            assertEquals(Level.OVERWORLD, player("Joe").level().dimension());
        } finally {
            ServerConfigs.setDimensionKeyLocks(List.of());
        }
    }

    @Test
    void theIndexFollowsChunksAsTheyLoadAndTheListIsWrittenAtStart() throws Exception {
        // A saved index from before one key block was placed and after another was broken, as in a world edited
        // while the server was off.
        Path index = server.getWorldPath(LevelResource.ROOT).resolve("data/swpm_key_blocks.dat");
        // The index is saved with a block at 300, and its bytes are copied. Then that block is
        // broken, one is placed at 200, and the world is saved again.
        TestGame.act(server, "join Lia", "Kay give swpm:mod_staff_key_block", "Kay place 300 64 300", "save");
        byte[] old = Files.readAllBytes(index);
        TestGame.act(server, "Kay break 300 64 300", "Kay give swpm:mod_staff_key_block", "Kay place 200 64 200", "save");
        // Writing the old bytes back leaves an index that lists 300 and misses 200, and deleting
        // the list file checks that it is written again at start.
        Files.write(index, old);
        Files.delete(list(server));

        // reopen returns a server loaded from the same world, and the rest of the test uses that
        // server.
        MinecraftServer reopened = TestGame.reopen(server);
        assertTrue(Files.readString(list(reopened)).contains("minecraft:overworld"));
        // The index is corrected as the chunks load: 200 is found and enforced, and the stale
        // entry at 300 no longer bounces Lia.
        String bounced = TestGame.act(reopened, "join Lia", "Lia tp 200.5 90 200.5", "tick");
        assertTrue(bounced.contains("[to Lia] Only players with the Mod key can enter this column."), bounced);
        TestGame.act(reopened, "Lia tp 300.5 90 300.5", "tick");
        assertEquals(300.5, reopened.getPlayerList().getPlayerByName("Lia").getX());
    }

    @Test
    void worldEditSetsKeyBlocksIntoTheIndexAndTakesThemOut() throws Exception {
        // The selection from 80 64 80 to 81 64 80 covers two blocks, so //set adds two Mod key
        // blocks. The key block log records Wendy's UUID and that count.
        String out = TestGame.act(server, "join Wendy", "join Lou", "Wendy select 80 64 80 81 64 80", "Wendy //set swpm:mod_staff_key_block", "Lou tp 81.5 90 80.5", "tick");
        assertTrue(out.contains("[to Lou] Only players with the Mod key can enter this column."), out);
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/key_blocks.log"))
                .contains("Wendy (" + player("Wendy").getUUID() + ") used WorldEdit in minecraft:overworld and added 2 Mod key blocks"));
        // Replacing the blocks with stone takes them out of the index, so Lou stays at x 81.5.
        TestGame.act(server, "Wendy //set minecraft:stone", "Lou tp 81.5 90 80.5", "tick");
        assertEquals(81.5, player("Lou").getX());
    }
}
