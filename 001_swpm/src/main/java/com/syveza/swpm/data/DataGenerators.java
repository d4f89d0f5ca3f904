package com.syveza.swpm.data;

import com.syveza.swpm.data.client.EnUsLangProvider;
import com.syveza.swpm.data.client.ItemModelGen;
import com.syveza.swpm.data.server.BlockTagGen;
import com.syveza.swpm.data.server.ItemTagGen;
import com.syveza.swpm.data.server.RecipeGen;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forge.event.lifecycle.GatherDataEvent;

@Mod.EventBusSubscriber(modid = "swpm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();

        if (event.includeClient()) {
            // Client-side outputs (item models and the en_us language file) are only added when
            // the run asks for client data.
            generator.m_123914_(new ItemModelGen(generator, "swpm", event.getExistingFileHelper()));

            generator.m_123914_(new EnUsLangProvider(generator, "swpm", "en_us"));
        }

        if (event.includeServer()) {
            generator.m_123914_(new RecipeGen(generator));

            // The block tag provider is kept in a variable because the item tag provider below
            // needs this same instance.
            BlockTagGen blockTagGen = new BlockTagGen(generator, "swpm", event.getExistingFileHelper());
            generator.m_123914_(blockTagGen);
            // Built after blockTagGen and given it directly, so the item tags are tied to the
            // block tags generated in this run.
            generator.m_123914_(new ItemTagGen(generator, blockTagGen, "swpm", event.getExistingFileHelper()));
        }
    }
}
