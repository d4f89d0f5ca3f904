package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.management.report.ReportManager;


import org.junit.jupiter.api.Test;


/** The /swpm tree that RegisterCommandsEvent fills, run through the server's dispatcher. */
class CommandTest extends ServerTest {

    @Test
    void swpmCommandsRunThroughTheDispatcher() {
        String wiki = TestGame.act(server, "join Reader", "Reader /swpm wiki");
        assertTrue(wiki.contains("[to Reader] SWPM wiki: https://"), wiki);

        String unknown = TestGame.act(server, "Reader /swpm nothing");
        assertTrue(unknown.contains("[to Reader] Incorrect argument for command"), unknown);

        int before = ReportManager.of(server).open().size();
        TestGame.act(server, "join Rowdy", "Reader /swpm report Rowdy griefing the spawn");
        assertEquals(before + 1, ReportManager.of(server).open().size());
        assertEquals("griefing the spawn", ReportManager.of(server).open().get(before).message());
    }
}
