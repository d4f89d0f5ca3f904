/*
 * Checks on the shared running server that the shipped data takes effect: which items can be worn,
 * which mod recipes load, and what the healing loot modifier adds. Each check sends TestGame.act
 * command lines and reads the printed text. The recipe check also starts a second game in its own
 * process, so config files written first are read at that start. Loot counts come from the printed
 * summary and must fall within inclusive bounds.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data the build's data run puts in the jar, as the server loads it at start: tags, recipe conditions and the loot modifier. */
class ShippedDataTest extends ServerTest {

    @Test
    void aKnapsackCanBeWornAndAStickCannot() {
        TestGame.act(server, "join Wearer", "Wearer give swpm:knapsack", "Wearer wear", "Wearer give minecraft:stick");
        // Wearing a stick must fail with IllegalArgumentException. Afterwards the stick is still
        // held, and the worn knapsack is no longer listed in the inventory.
        assertThrows(IllegalArgumentException.class, () -> TestGame.act(server, "Wearer wear"));
        String inv = TestGame.act(server, "Wearer inv");
        assertTrue(inv.contains("minecraft:stick x1 (held)") && !inv.contains("swpm:knapsack"), inv);
    }

    @Test
    void recipesFollowTheLimitsFileAndTheCommonConfig(@TempDir Path dir) throws Exception {
        String on = TestGame.act(server, "recipes swpm:");
        assertTrue(on.contains("swpm:knapsack (") && on.contains("swpm:torch_from_coal_block ("), on);

        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/swpm-limits.properties"), "enable-knapsack=false\n");
        Files.writeString(dir.resolve("config/swpm-common.toml"), "[recipes]\nlimit_recipes = true\n");
        Process run = TestGame.launch(dir, "standin.Launcher", "--gameDir", dir.toString());
        // Closing stdin ends the input after stop. All output is read before waitFor, so the child
        // cannot block on a full pipe.
        run.getOutputStream().write("recipes swpm:\nstop\n".getBytes());
        run.getOutputStream().close();
        String off = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), off);
        assertTrue(off.contains("recipes loaded") && !off.contains("swpm:knapsack (") && !off.contains("swpm:torch_from_coal_block ("), off);
    }

    @Test
    void healingModifierAddsHealingItemsToATenthOfChestRollsOnly() {
        // One chest roll in ten gets a healing item: six in ten of those a bandage, three a salve, one a medicated bandage.
        String chest = TestGame.act(server, "loot minecraft:chests/simple_dungeon 2000");
        // Of 2000 rolls about 200 get a healing item. That makes about 120 bandages, 60 salves and
        // 20 medicated bandages expected, and each range allows for chance around that figure.
        assertBetween(75, 170, stacks(chest, "swpm:bandage"), chest);
        assertBetween(30, 95, stacks(chest, "swpm:salve"), chest);
        assertBetween(5, 40, stacks(chest, "swpm:medicated_bandage"), chest);
        assertTrue(TestGame.act(server, "loot minecraft:entities/zombie 2000").contains("no items"));
    }

    private static int stacks(String loot, String item) {
        Matcher m = Pattern.compile(item + ": (\\d+) stacks").matcher(loot);
        // The first count printed for the item is returned, or 0 when the item never appears.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static void assertBetween(int low, int high, int value, String out) {
        assertFalse(value < low || value > high, value + " not in " + low + ".." + high + ": " + out);
    }
}
