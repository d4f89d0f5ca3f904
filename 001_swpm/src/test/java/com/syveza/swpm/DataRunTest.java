package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.syveza.swpm.loot.HealingLootModifier;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's data run, in its own JVM as the command starts it, writing into a temporary folder. */
class DataRunTest {

    @TempDir
    Path out;

    @Test
    void dataRunWritesEveryKindOfFile() throws Exception {
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.DataRun", "--output", out.toString(), "--client", "--server")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(out.resolve("log.txt").toFile()).start();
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
