/*
 * Writes item models. Simple items get one-layer generated sprites named after their own ids, and
 * the knapsack gets a second overlay layer. Key items share two sprites, chosen by isStaffKey. The
 * one-way glass items borrow vanilla glass visuals: full blocks use the vanilla glass block model
 * as parent, and panes use a flat sprite of the glass texture. Both pick their render type from
 * whether the block has a colour.
 */
package com.syveza.swpm.datagen.client;

import com.syveza.swpm.block.OneWayGlass;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;

public class ItemModelGen extends ItemModelProvider {
    public ItemModelGen(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "swpm", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        generated(ItemSetup.BANDAGE);
        generated(ItemSetup.MEDICATED_BANDAGE);
        generated(ItemSetup.MERCY_BLADE);
        generated(ItemSetup.PAINT_FILLER);
        generated(ItemSetup.SALVE);
        // The tab display item reuses the mercy blade texture instead of one named after itself.
        generated(ItemSetup.TAB_DISPLAY, modLoc("item/mercy_blade"));
        // The knapsack is drawn from two layers, its base texture and a texture with the _overlay
        // suffix on top.
        overlay(ItemSetup.KNAPSACK, "item/generated");
        ItemSetup.KEYS.forEach((key, item) -> generated(item, modLoc(key.isStaffKey() ? "item/staff_key" : "item/player_key")));
        BlockSetup.ONE_WAY_GLASS.forEach(block -> {
            var glass = OneWayGlass.glassName(block.get().color());
            // The item uses the vanilla glass model for its colour as parent, so it shows as
            // ordinary glass with no backing layer.
            withExistingParent(block.getId().toString(), mcLoc("block/" + glass))
                .renderType(block.get().color() == null ? "cutout" : "translucent");
        });
        BlockSetup.ONE_WAY_GLASS_PANES.forEach(block -> {
            var glass = OneWayGlass.glassName(block.get().color());
            withExistingParent(block.getId().toString(), "item/generated")
                .texture("layer0", mcLoc("block/" + glass))
                .renderType(block.get().color() == null ? "cutout" : "translucent");
        });
    }

    /**
     * Uses the item's full namespaced id as the model name, with one texture in layer0.
     */
    private ItemModelBuilder generated(DeferredItem<? extends Item> item, ResourceLocation texture) {
        return withExistingParent(item.getId().toString(), "item/generated")
                .texture("layer0", texture);
    }

    /**
     * The default texture path is item/ followed by the item's id path, for example item/bandage.
     */
    private ItemModelBuilder generated(DeferredItem<Item> item) {
        return generated(item, modLoc("item/" + item.getId().getPath()));
    }

    private ItemModelBuilder overlay(DeferredItem<Item> item, String parent) {
        return withExistingParent(item.getId().toString(), parent)
                .texture("layer0", modLoc("item/" + item.getId().getPath()))
                .texture("layer1", modLoc("item/" + item.getId().getPath() + "_overlay"));
    }
}
