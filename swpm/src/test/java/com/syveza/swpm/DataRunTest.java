/*
 * Starts separate JVMs through TestGame.launch inside a JUnit temporary folder and inspects the
 * files they leave. One JVM runs the Launcher class fed a script on its standard input, and the
 * other runs the DataRun class. The limits test checks what the game prints and how the properties
 * file is rewritten. The data test reads the generated language, recipe, loot, tag, blockstate and
 * model files. A non-zero exit code shows log.txt from the folder as the failure message.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's data run and launcher, each in its own JVM as their commands start them, in a temporary folder. */
class DataRunTest {

    /**
     * JUnit gives each test a new empty folder, used here as both the game directory and the
     * output directory.
     */
    @TempDir
    Path out;

    @Test
    void itemsTurnedOffInTheLimitsFileAreNotRegisteredAndTheFileIsCorrected() throws Exception {
        Files.createDirectories(out.resolve("config"));
        // The file turns two items off, gives salve an unparsable value and adds an unknown key.
        // The underscore in enable-fuel_block is the old spelling expected to be renamed.
        Files.writeString(out.resolve("config/swpm-limits.properties"), "enable-knapsack=false\nenable-fuel_block=false\nenable-salve=maybe\nsomething-else=1\n");
        Process run = TestGame.launch(out, "standin.Launcher", "--gameDir", out.toString());
        // stop ends the script, and closing standard input marks the end of the input.
        run.getOutputStream().write("join Alex\nAlex give swpm:knapsack\nAlex give swpm:fuel_block\nAlex give swpm:salve\nAlex inv\nstop\n".getBytes());
        run.getOutputStream().close();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        String printed = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), () -> read("log.txt"));
        // The disabled items are unknown to give, while salve, whose value was invalid, is still
        // registered.
        assertTrue(printed.contains("! Unknown item swpm:knapsack") && printed.contains("! Unknown item swpm:fuel_block") && printed.contains("swpm:salve x1"), printed);
        // The old key is renamed, the bad value corrected and the unknown key dropped.
        List<String> lines = Files.readAllLines(out.resolve("config/swpm-limits.properties"));
        assertTrue(lines.contains("enable-fuel-block=false") && lines.contains("enable-salve=true") && !lines.toString().contains("something-else"), lines::toString);
    }

    @Test
    void dataRunWritesEveryKindOfFile() throws Exception {
        Process run = TestGame.launch(out, "standin.DataRun", "--output", out.toString(), "--client", "--server");
        // Output is drained and discarded for the same reason, so that the process can finish.
        run.getInputStream().transferTo(OutputStream.nullOutputStream());
        assertEquals(0, run.waitFor(), () -> read("log.txt"));

        JsonObject lang = json("assets/swpm/lang/en_us.json").getAsJsonObject();
        TestGame.DIR.toString();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            // Every swpm item except tab_display needs a lang key. The prefix is block.swpm. when
            // a block has the same id, and item.swpm. otherwise.
            if (id.getNamespace().equals(ModRef.ID) && !id.getPath().equals("tab_display")) {
                String kind = BuiltInRegistries.BLOCK.containsKey(id) ? "block" : "item";
                assertTrue(lang.has(kind + ".swpm." + id.getPath()), id::toString);
            }
        }

        String recipe = read("data/swpm/recipe/knapsack.json");
        assertTrue(recipe.contains("\"neoforge:conditions\"") && recipe.contains("\"swpm:item_control\""), recipe);
        assertTrue(read("data/swpm/advancement/recipes/misc/knapsack.json").contains("swpm:item_control"));

        assertTrue(Files.exists(out.resolve("data/swpm/loot_table/blocks/one_way_black_stained_glass.json")));

        // The healing loot modifier must have its own type, contain 0.1 somewhere in its
        // conditions JSON, and be listed in the NeoForge global modifier list.
        JsonObject healing = json("data/swpm/loot_modifiers/healing_items.json").getAsJsonObject();
        assertEquals("swpm:healing_items", healing.get("type").getAsString());
        assertTrue(healing.get("conditions").toString().contains("0.1"), healing::toString);
        assertTrue(read("data/neoforge/loot_modifiers/global_loot_modifiers.json").contains("swpm:healing_items"));

        assertTrue(read("data/swpm/tags/entity_type/mercy_blade_immune.json").contains("minecraft:pig"));
        assertTrue(read("assets/swpm/blockstates/admin_staff_key_block.json").contains("swpm:block/staff_key_block"));
        assertTrue(Files.exists(out.resolve("assets/swpm/models/item/knapsack.json")));
    }

    private String read(String file) {
        try {
            // Paths are written with forward slashes and converted to the platform separator. Any
            // read failure becomes an AssertionError that names the file.
            return Files.readString(out.resolve(file.replace('/', File.separatorChar)));
        } catch (Exception e) {
            throw new AssertionError(file, e);
        }
    }

    private JsonElement json(String file) {
        return JsonParser.parseString(read(file));
    }
}
