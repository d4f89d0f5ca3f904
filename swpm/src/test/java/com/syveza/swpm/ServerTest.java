package com.syveza.swpm;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInClient;
import standin.StandInServer;

/** The tests of a class share one started server, stopped (its client gone) after them. */
abstract class ServerTest {

    static MinecraftServer server;

    @BeforeAll
    static void startServer() {
        server = TestGame.start();
    }

    @AfterAll
    static void stopServer() {
        // No client may exist; any that does is disconnected before the server stops.
        if (StandInClient.current() != null) {
            StandInClient.current().disconnect();
        }
        StandInServer.stop(server);
    }
}
