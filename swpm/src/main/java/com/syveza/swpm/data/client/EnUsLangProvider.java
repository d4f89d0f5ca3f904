package com.syveza.swpm.data.client;

import com.syveza.swpm.content.registry.BlockSetup;
import com.syveza.swpm.content.registry.ItemSetup;

import net.minecraft.data.DataGenerator;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.LanguageProvider;

public class EnUsLangProvider extends LanguageProvider {
    /**
     * Create a new LanguageProvider instance.
     *
     * @param gen     The data generator to register with.
     * @param modid   The mod ID for the provider to use.
     * @param locale  The name of the locale to generate data for, for example "en_us".
     */
    public EnUsLangProvider(DataGenerator gen, String modid, String locale) {
        super(gen, modid, locale);
    }

    @Override
    protected void addTranslations() {
        blocks();
        items();
        misc();
    }

    private void blocks() {
        add(BlockSetup.FUEL_BLOCK.get(), "Fuel Block");
        add(BlockSetup.CHARCOAL_BLOCK.get(), "Charcoal Block");
    }

    private void items() {
        add(ItemSetup.PAINT_FILLER.get(), "Paint Filler");
        add(ItemSetup.BANDAGE.get(), "Bandage");
        add(ItemSetup.SALVE.get(), "Salve");
        add(ItemSetup.MEDICATED_BANDAGE.get(), "Medicated Bandage");
        add(ItemSetup.MERCY_BLADE.get(), "Mercy Blade");
        add(ItemSetup.KNAPSACK.get(), "Knapsack");
    }

    private void misc() {
        // This is the translation key for the item group named swpm, so the text "SWPM" is what
        // shows for that key.
        add("itemGroup.swpm", "SWPM");
    }
}
