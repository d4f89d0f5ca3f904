/*
 * Checks the area border command through TestGame scripts in the nether and the end. It covers the
 * level's WorldBorder size, the border packet a player receives, damage to a player outside the
 * border, and the centre bound check. It also checks that the border survives a restart and that
 * removing it restores the level's own size.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;


/** /swpm border in the nether: applied, sent, following the overworld's vanilla damage, saved. */
class BorderTest extends ServerTest {

    @Test
    void areaBorderIsAppliedSentFollowsVanillaDamageAndIsSaved() {
        // The vanilla size is read first so that the end of the test can check that removal
        // restores it.
        double vanilla = server.getLevel(Level.NETHER).getWorldBorder().getSize();
        TestGame.act(server, "join Warden", "join Stray", "/swpm key assign Warden swpm:admin", "Warden /swpm onDuty on",
                "Warden tp 0 64 0 minecraft:the_nether", "Stray tp 30 64 0 minecraft:the_nether", "Warden /swpm border set 10 0 0");
        ServerPlayer stray = server.getPlayerList().getPlayerByName("Stray");
        // A set value of 10 yields a border size of 20, twice the given number.
        assertEquals(20, server.getLevel(Level.NETHER).getWorldBorder().getSize());
        ClientboundInitializeBorderPacket sent = (ClientboundInitializeBorderPacket) stray.connection.sent.getLast();
        assertEquals(20, sent.getNewSize());
        assertEquals(4, sent.getNewCenterX()); // 0.5 scaled by the nether's 8

        // Stray, outside the area border, is hurt by it, and more once the overworld's vanilla damage rises.
        TestGame.act(server, "tick");
        float first = stray.getMaxHealth() - stray.getHealth();
        assertTrue(first > 0);
        float before = stray.getHealth();
        // Vanilla damage is raised to 1 for one tick and then lowered to 0.2. The second loss of
        // health must exceed the first.
        TestGame.act(server, "worldborder damage 1", "tick", "worldborder damage 0.2");
        assertTrue(before - stray.getHealth() > first);

        // A centre x of 30000000 is past the 29999984-block limit, so the command is refused with
        // that message.
        assertTrue(TestGame.act(server, "Warden /swpm border set 5 30000000 0").contains("[to Warden] The center must be within 29999984 blocks of 0, 0."));
        server = TestGame.restart(server);
        assertEquals(20, server.getLevel(Level.NETHER).getWorldBorder().getSize());
        // After the restart the player must rejoin, move to the nether and go on duty again. The
        // second removal reports that no area border is left.
        String removed = TestGame.act(server, "join Warden", "Warden tp 0 64 0 minecraft:the_nether", "Warden /swpm onDuty on", "Warden /swpm border remove", "Warden /swpm border remove");
        assertTrue(removed.contains("[to Warden] minecraft:the_nether has no area border."), removed);
        assertEquals(vanilla, server.getLevel(Level.NETHER).getWorldBorder().getSize());
    }

    @Test
    void aPlayerJoiningALevelWithAnAreaBorderIsSentThatBorder() {
        TestGame.act(server, "join Keeper", "join Edge", "/swpm key assign Keeper swpm:admin", "Keeper /swpm onDuty on",
                "Keeper tp 0 64 0 minecraft:the_end", "Edge tp 0 64 0 minecraft:the_end", "leave Edge", "Keeper /swpm border set 10 0 0");
        String got = TestGame.act(server, "join Edge", "Edge got", "Keeper /swpm border remove");
        // The rejoining player is sent centre 0.5, 0.5 and size 20.0 in the end, where the centre
        // is not scaled as in the nether.
        assertTrue(got.contains("border centre 0.5, 0.5 size 20.0"), got);
    }
}
