/*
 * Recipe condition that passes when an item's enable flag is set. The flag is looked up by item id
 * in the item setup's state map. Only the id is stored, taken from a registry object or parsed
 * from a string. The Serializer writes and reads that id as a single JSON "item" property.
 */
package com.syveza.swpm.conditions;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.registry.ItemSetup;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.registries.RegistryObject;

public class EnabledConfigCondition implements ICondition {
    public static final ResourceLocation ID = ModRef.res("item_control");

    private final ResourceLocation item;

    public EnabledConfigCondition(RegistryObject<Item> item) {
        this.item = item.getId();
    }

    public EnabledConfigCondition(String item) {
        // The string must be in namespace:path form to parse as an id.
        this.item = new ResourceLocation(item);
    }

    @Override
    public boolean test(IContext iContext) {
        // The id has to be a key in the map, because the looked-up entry is dereferenced without a
        // check.
        return ItemSetup.ITEM_ENABLE_STATES.get(this.item).get();
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    public static class Serializer implements IConditionSerializer<EnabledConfigCondition> {
        public static final ResourceLocation ID = EnabledConfigCondition.ID;

        @Override
        public void write(JsonObject json, EnabledConfigCondition value) {
            json.addProperty("item", value.item.toString());
        }

        @Override
        public EnabledConfigCondition read(JsonObject json) {
            String item = json.get("item").getAsString();
            return new EnabledConfigCondition(item);
        }

        public ResourceLocation getID() {return ID;}
    }
}
