/*
 * Scripted lines go to a shared test server, and each act call returns the messages the lines
 * produced, which the asserts search. The @BeforeAll gives Pilot the player key and Chief the
 * admin key, and puts Chief on duty. Both tests reuse these players, so Pilot's dimension lock and
 * Chief's position carry over from line to line inside a test.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/** /swpm fly and /swpm thru through the dispatcher, and the CommandEvent check on other fly commands. */
class FlyThruTest extends ServerTest {

    @BeforeAll
    static void start() {
        TestGame.act(server, "join Pilot", "join Chief", "/swpm key assign Pilot swpm:player", "/swpm key assign Chief swpm:admin", "Chief /swpm onDuty on");
    }

    @Test
    void flyTogglesRegionFlightOnlyWhereALockAllowsIt() {
        ServerPlayer pilot = server.getPlayerList().getPlayerByName("Pilot");
        // Pilot has no lock that allows flight yet, so the toggle is refused.
        assertTrue(TestGame.act(server, "Pilot /swpm fly").contains("[to Pilot] You cannot do that here."));

        // Chief sets a survival dimension lock on Pilot with its last argument true, so Pilot's
        // toggle is allowed. "Pilot fly on" then makes Pilot actually airborne, so the next toggle
        // has flight to stop.
        TestGame.act(server, "Chief /swpm gamemode set survival Pilot dimension true", "Pilot /swpm fly", "Pilot fly on");
        assertTrue(pilot.mayFly() && pilot.getAbilities().flying);
        // Toggling off clears both mayFly and the flying state, and leaves slow falling on Pilot.
        assertTrue(TestGame.act(server, "Pilot /swpm fly").contains("[to Pilot] You can no longer fly."));
        assertFalse(pilot.mayFly() || pilot.getAbilities().flying);
        assertTrue(pilot.hasEffect(MobEffects.SLOW_FALLING));

        // With the lock's flag false, the plain /fly command is refused first, and then /swpm fly
        // is refused. The two messages are expected next to each other and in that order.
        String refused = TestGame.act(server, "Chief /swpm gamemode set survival Pilot dimension false", "Pilot /fly", "Pilot /swpm fly");
        assertTrue(refused.contains("[to Pilot] Flying isn't allowed in this area.\n[to Pilot] You cannot do that here."), refused);
    }

    @Test
    void thruGoesThroughTheWallAheadWithinTwentyBlocks() {
        ServerPlayer chief = server.getPlayerList().getPlayerByName("Chief");
        // The floor is stone at y 63 from z 95 to 130, and the wall is z 103 from y 64 to 66. From
        // z 100.5, thru lands on the first open cell behind the wall, z 104, centred at 104.5,
        // keeping x and y.
        TestGame.act(server, "fill minecraft:stone 95 63 95 105 63 130", "fill minecraft:stone 95 64 103 105 66 103", "Chief tp 100.5 64 100.5", "Chief /swpm thru");
        assertEquals(new Vec3(100.5, 64, 104.5), chief.position());
        // Under a roof a walking player stays in the gap.
        TestGame.act(server, "fill minecraft:stone 95 68 104 105 68 105", "Chief tp 100.5 64 100.5", "Chief /swpm thru");
        assertEquals(new Vec3(100.5, 64, 104.5), chief.position());

        // Stone now fills z 106 to 126 from y 64 to 70, so no open cell lies ahead within range.
        // Thru reports this and leaves Chief where he was.
        String none = TestGame.act(server, "fill minecraft:stone 95 64 106 105 70 126", "Chief /swpm thru");
        assertTrue(none.contains("[to Chief] No space found to go through to."), none);
        assertEquals(new Vec3(100.5, 64, 104.5), chief.position());
    }
}
