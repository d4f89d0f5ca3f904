package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;


/** The /swpm tree that RegisterCommandsEvent fills, run through the server's dispatcher. */
class CommandTest extends ServerTest {

    @Test
    void wikiCommandSendsTheLink() {
        // Only the start of the link is checked, so the address itself can change.
        String wiki = TestGame.act(server, "join Reader", "Reader /swpm wiki");
        assertTrue(wiki.contains("[to Reader] SWPM wiki: https://"), wiki);
    }
}
