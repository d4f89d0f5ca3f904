package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.syveza.swpm.loot.HealingLootModifier;

import java.io.File;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's data run and launcher, each in its own JVM as their commands start them, in a temporary folder. */
class DataRunTest {

    @TempDir
    Path out;

    private Process start(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).toList());
        command.addAll(List.of("-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectError(out.resolve("log.txt").toFile()).start();
    }

    @Test
    void itemsTurnedOffInTheLimitsFileAreNotRegistered() throws Exception {
        Files.createDirectories(out.resolve("config"));
        Files.writeString(out.resolve("config/swpm-limits.properties"), "enable-knapsack=false\nenable-bandage=false\n");
        Process run = start("standin.Launcher", "--gameDir", out.toString());
        run.getOutputStream().write("join Alex\nAlex give swpm:knapsack\nAlex give swpm:salve\nAlex inv\nstop\n".getBytes());
        run.getOutputStream().close();
        String printed = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), () -> read("log.txt"));
        assertTrue(printed.contains("! Unknown item swpm:knapsack") && printed.contains("swpm:salve x1"), printed);
    }

    @Test
    void dataRunWritesEveryKindOfFile() throws Exception {
        Process run = start("standin.DataRun", "--output", out.toString(), "--client", "--server");
        run.getInputStream().transferTo(OutputStream.nullOutputStream());
        assertEquals(0, run.waitFor(), () -> read("log.txt"));

        JsonObject lang = json("assets/swpm/lang/en_us.json").getAsJsonObject();
        TestGame.DIR.toString();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (id.getNamespace().equals(ModRef.ID) && !id.getPath().equals("tab_display")) {
                String kind = BuiltInRegistries.BLOCK.containsKey(id) ? "block" : "item";
                assertTrue(lang.has(kind + ".swpm." + id.getPath()), id::toString);
            }
        }

        String recipe = read("data/swpm/recipe/knapsack.json");
        assertTrue(recipe.contains("\"neoforge:conditions\"") && recipe.contains("\"swpm:item_control\""), recipe);
        assertTrue(read("data/swpm/advancement/recipes/misc/knapsack.json").contains("swpm:item_control"));

        String glass = read("data/swpm/loot_table/blocks/one_way_black_stained_glass.json");
        assertTrue(glass.contains("minecraft:match_tool") && glass.contains("minecraft:silk_touch"), glass);

        HealingLootModifier modifier = HealingLootModifier.CODEC.codec()
                .parse(JsonOps.INSTANCE, json("data/swpm/loot_modifiers/healing_items.json")).getOrThrow();
        assertTrue(HealingLootModifier.CODEC.codec().encodeStart(JsonOps.INSTANCE, modifier).getOrThrow().toString()
                .contains("minecraft:random_chance"));
        assertTrue(read("data/neoforge/loot_modifiers/global_loot_modifiers.json").contains("swpm:healing_items"));

        assertTrue(read("data/swpm/tags/entity_type/mercy_blade_immune.json").contains("minecraft:pig"));
        assertTrue(read("assets/swpm/blockstates/admin_staff_key_block.json").contains("swpm:block/staff_key_block"));
        assertTrue(Files.exists(out.resolve("assets/swpm/models/item/knapsack.json")));
    }

    private String read(String file) {
        try {
            return Files.readString(out.resolve(file.replace('/', File.separatorChar)));
        } catch (Exception e) {
            throw new AssertionError(file, e);
        }
    }

    private JsonElement json(String file) {
        return JsonParser.parseString(read(file));
    }
}
