/*
 * Writes item model files for two items, each extending a parent model, with texture layers under
 * this mod's items folder. generated() and overlay() build each model name from a registry
 * object's full id.
 */
package com.syveza.swpm.data.client;

import com.syveza.swpm.content.registry.ItemSetup;

import net.minecraft.data.DataGenerator;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ItemModelGen extends ItemModelProvider {
    public ItemModelGen(DataGenerator generator, String modid, ExistingFileHelper existingFileHelper) {
        super(generator, modid, existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // The tab display item has only one layer, and that layer reuses the mercy blade's
        // texture.
        generated(ItemSetup.TAB_DISPLAY).texture("layer0", modLoc("items/mercy_blade"));
        overlay(ItemSetup.KNAPSACK, "item/generated");

    }

    private ItemModelBuilder generated(RegistryObject<Item> item) {
        return this.withExistingParent(item.getId().toString(), "item/generated");
    }

    private ItemModelBuilder overlay(RegistryObject<Item> item, String parent) {
        // Both texture paths come from item.getId().m_135815_(). For a value of "knapsack" the
        // layers are items/knapsack and items/knapsack_overlay.
        return withExistingParent(item.getId().toString(), parent)
                .texture("layer0", modLoc("items/" + item.getId().m_135815_()))
                .texture("layer1", modLoc("items/" + item.getId().m_135815_() + "_overlay"));
    }
}
