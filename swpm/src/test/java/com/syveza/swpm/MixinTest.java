/*
 * The effects of the woven mixins are checked against a running server, using config edits,
 * scripted lines and vanilla state. Each test that changes a config value sets it back in a
 * finally block, because the server and its config are shared with the tests that follow. The set
 * helper saves the spec after each change so the new value takes effect the way an edit would.
 * Vanilla fields such as the chunk map's tracked entities, the server status, chest open counts
 * and the world data's border are read directly to see what the mixins changed.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.management.worldborder.AreaBorders;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;


/** The mixins as the agent weaves them: per-dimension difficulty, shared day time, no-PvP dimensions, free renames, vanish and area borders. */
class MixinTest extends ServerTest {

    /** Sets a server config value and saves it, which reloads the config as an edit does. */
    private static <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        // The value is set in memory and then saved; only the save reloads it.
        value.set(to);
        ServerConfigs.SPEC.save();
    }

    private static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    @Test
    void levelsTakeTheirConfiguredDifficultyForMonstersAndShareTheOverworldsDayTime() {
        ServerLevel overworld = server.overworld(), nether = server.getLevel(Level.NETHER);
        try {
            set(ServerConfigs.rawDimensionalDifficulty, List.of("minecraft:the_nether=peaceful"));
            // What /difficulty does: the world difficulty changes and the spawn flags are worked out again.
            server.setDifficulty(Difficulty.HARD, true);
            assertEquals(Difficulty.PEACEFUL, nether.getDifficulty());
            assertEquals(Difficulty.NORMAL, overworld.getDifficulty());
            // The monster spawn flag follows each level's own difficulty, not the world's.
            assertFalse(nether.getChunkSource().spawnsEnemies());
            assertTrue(overworld.getChunkSource().spawnsEnemies());
        } finally {
            set(ServerConfigs.rawDimensionalDifficulty, List.of());
        }
        // Once the list is cleared, the Nether follows the world's HARD.
        assertEquals(Difficulty.HARD, nether.getDifficulty());
        // Setting the time in the Nether moves the overworld's day time to the same 1234.
        TestGame.act(server, "time 1234 minecraft:the_nether");
        assertEquals(1234, overworld.getDayTime());
    }

    @Test
    void playersCantHurtEachOtherInANoPvpDimension() {
        // Both players are put in the End before it is blacklisted, so only the config change
        // separates the two attacks.
        TestGame.act(server, "join Duelist", "join Target", "Duelist tp 0 64 0 minecraft:the_end", "Target tp 1 64 0 minecraft:the_end");
        ServerPlayer target = player("Target");
        try {
            set(ServerConfigs.dimensionalPvpBlacklist, List.of("minecraft:the_end"));
            // While the End is blacklisted, the attack leaves Target at full health. After the
            // list is cleared, the same attack hurts him.
            TestGame.act(server, "Duelist attack Target");
            assertEquals(target.getMaxHealth(), target.getHealth());
        } finally {
            set(ServerConfigs.dimensionalPvpBlacklist, List.of());
        }
        TestGame.act(server, "Duelist attack Target");
        assertTrue(target.getHealth() < target.getMaxHealth());
    }

    @Test
    void anAnvilRenameIsFreeOnlyWhileTheConfigSaysSo() {
        // An anvil menu numbers its slots 0 to 2 for the inputs and result, 3 to 29 for the main
        // inventory and 30 to 38 for the hotbar. So click 30 moves the dirt from hotbar slot 0
        // into the anvil.
        TestGame.act(server, "join Smith", "Smith give minecraft:dirt", "Smith anvil", "Smith click 30 shift", "Smith rename Lucky");
        ServerPlayer smith = player("Smith");
        AnvilMenu anvil = assertInstanceOf(AnvilMenu.class, smith.containerMenu);
        assertEquals(0, anvil.getCost());
        // Shift-clicking the result, slot 2, puts the renamed dirt in hotbar slot 8.
        TestGame.act(server, "Smith click 2 shift");
        assertEquals("Lucky", smith.getInventory().getItem(8).getHoverName().getString());
        try {
            set(ServerConfigs.removeRenamingXpCost, false);
            // Slot 38 is hotbar slot 8 (3 + 27 + 8), so the renamed dirt goes back into the anvil
            // for a paid rename.
            TestGame.act(server, "Smith click 38 shift", "Smith rename Plain", "Smith click 2 shift");
            // Smith has no levels to pay the rename with.
            assertEquals(1, anvil.getCost());
            // The result is still in slot 2 because the shift-click could not take it.
            assertTrue(anvil.getSlot(2).hasItem());
        } finally {
            set(ServerConfigs.removeRenamingXpCost, true);
        }
    }

    @Test
    void aVanishedPlayerIsUntrackedLeftOutOfTheStatusAndOpensChestsUnseen() {
        // Ghost holds the admin key and is on duty so that he can vanish. Watcher places the chest
        // that both of them use later.
        TestGame.act(server, "join Ghost", "join Watcher", "/swpm key assign Ghost swpm:admin", "Ghost /swpm onDuty on",
                "Watcher give minecraft:chest", "Watcher place 3 65 3");
        ServerPlayer ghost = player("Ghost"), watcher = player("Watcher");
        // seenBy holds the players the server sends Ghost's entity updates to.
        ChunkMap.TrackedEntity tracked = server.overworld().getChunkSource().chunkMap.entityMap.get(ghost.getId());
        assertTrue(tracked.seenBy.contains(watcher));
        // A tick runs after vanishing before tracking is checked.
        TestGame.act(server, "Ghost /swpm vanish", "tick");
        try {
            assertFalse(tracked.seenBy.contains(watcher));
            ServerStatus.Players status = server.getStatusPlayers();
            // The status count is one below the real count, and the sample leaves Ghost out.
            assertEquals(server.getPlayerList().getPlayerCount() - 1, status.online());
            assertFalse(status.sample().stream().map(GameProfile::getName).toList().contains("Ghost"));

            // Using the chest with an empty hand opens it.
            BlockPos chest = new BlockPos(3, 65, 3);
            TestGame.act(server, "Ghost place 3 65 3");
            assertInstanceOf(ChestMenu.class, ghost.containerMenu);
            // Ghost's chest menu is open but isn't counted in the chest's open count.
            assertEquals(0, ChestBlockEntity.getOpenCount(server.overworld(), chest));
            // The recheck a few ticks after Watcher opens it leaves Ghost out too.
            TestGame.act(server, "Watcher place 3 65 3", "tick 6");
            assertEquals(1, ChestBlockEntity.getOpenCount(server.overworld(), chest));
            TestGame.act(server, "Watcher close", "Ghost close");
            // After both close, the count is back to zero.
            assertEquals(0, ChestBlockEntity.getOpenCount(server.overworld(), chest));
        } finally {
            // The finally block unvanishes Ghost so the later tests see him as usual.
            TestGame.act(server, "Ghost /swpm vanish off");
        }
    }

    @Test
    void atPPicksTheNearestPlayerTheSourceCanSee() {
        // Hider, at distance 1 from Bob, is vanished, so @p[name=!Bob] picks Cat at distance 10
        // instead.
        String out = TestGame.act(server, "join Hider", "join Bob", "join Cat", "op Bob", "/swpm key assign Hider swpm:mod", "Hider /swpm onDuty on",
                "Hider tp 200 64 200", "Bob tp 201 64 200", "Cat tp 210 64 200", "Hider /swpm vanish", "Bob /msg @p[name=!Bob] hi", "Hider /swpm vanish off");
        assertTrue(out.contains("[to Cat] Bob whispers to you: hi"), out);
    }

    @Test
    void anAreaBorderIsTheLevelsBorderWhileSavingKeepsTheVanillaOne() {
        // "border set 50 0 0" gives a size of 100, so 50 is used as the radius around 0 0.
        TestGame.act(server, "join Warden", "/swpm key assign Warden swpm:admin", "Warden /swpm onDuty on", "Warden /swpm border set 50 0 0");
        ServerLevel overworld = server.overworld();
        double vanilla = AreaBorders.getVanillaBorder(overworld).getSize();
        try {
            assertEquals(100, overworld.getWorldBorder().getSize());
            TestGame.act(server, "save");
            // The saved world data still holds the vanilla border, not the area border.
            assertEquals(vanilla, server.getWorldData().getWorldBorder().getSize());
        } finally {
            TestGame.act(server, "Warden /swpm border remove");
        }
        // Removing the area border gives the level back its vanilla size.
        assertEquals(vanilla, overworld.getWorldBorder().getSize());
    }
}
