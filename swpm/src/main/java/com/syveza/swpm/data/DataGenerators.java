/*
 * Registers the mod's data providers when a data-generation run fires GatherDataEvent on the mod
 * bus. Every provider writes through the same PackOutput taken from the event's generator, so all
 * generated files land in one output tree. Client-side providers are added only when the run
 * includes client data. Server-side ones (recipes, tags, loot tables and loot modifiers) are added
 * only when it includes server data. A run with neither adds nothing.
 */
package com.syveza.swpm.data;

import com.syveza.swpm.datagen.client.BlockStateGen;
import com.syveza.swpm.datagen.client.EnUsLangGen;
import com.syveza.swpm.datagen.client.ItemModelGen;
import com.syveza.swpm.datagen.server.BlockTagGen;
import com.syveza.swpm.datagen.server.EntityTypeTagGen;
import com.syveza.swpm.datagen.server.ItemTagGen;
import com.syveza.swpm.datagen.server.LootModifierGen;
import com.syveza.swpm.datagen.server.LootTableGen;
import com.syveza.swpm.datagen.server.RecipeGen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "swpm", bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();

        if (event.includeClient()) {
            // Client-side outputs (item models and the en_us language file) are only added when
            // the run asks for client data.
            // Block states, with the block and item models they use, are client-side too.
            generator.addProvider(true, new BlockStateGen(output, event.getExistingFileHelper()));
            generator.addProvider(true, new ItemModelGen(output, event.getExistingFileHelper()));

            generator.addProvider(true, new EnUsLangGen(output));
        }

        if (event.includeServer()) {
            // Each server provider receives the event's lookup provider alongside the shared
            // output.
            generator.addProvider(true, new RecipeGen(output, event.getLookupProvider()));

            // The block tag provider is kept in a local because the item tag provider takes it as
            // a constructor argument, so it is created and registered first and then handed to
            // ItemTagGen.
            BlockTagGen blockTagGen = new BlockTagGen(output, event.getLookupProvider(), event.getExistingFileHelper());
            generator.addProvider(true, blockTagGen);
            generator.addProvider(true, new ItemTagGen(output, event.getLookupProvider(), blockTagGen, event.getExistingFileHelper()));
            generator.addProvider(true, new EntityTypeTagGen(output, event.getLookupProvider()));
            generator.addProvider(true, new LootTableGen(output, event.getLookupProvider()));
            generator.addProvider(true, new LootModifierGen(output, event.getLookupProvider()));
        }
    }
}
