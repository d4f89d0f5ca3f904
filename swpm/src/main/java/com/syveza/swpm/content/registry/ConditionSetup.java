/*
 * Registers two recipe-condition serializers with Forge's CraftingHelper, one for boolean config
 * conditions and one for enabled-item conditions. It runs on the mod event bus during the recipe
 * serializer registry event.
 */
package com.syveza.swpm.content.registry;

import com.syveza.swpm.conditions.BooleanConfigCondition;
import com.syveza.swpm.conditions.EnabledConfigCondition;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swpm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConditionSetup {
    public static final BooleanConfigCondition.Serializer RECIPE_CONTROL_CONFITION = new BooleanConfigCondition.Serializer();
    public static final EnabledConfigCondition.Serializer ITEM_CONTROL_CONFITION = new EnabledConfigCondition.Serializer();

    @SubscribeEvent
    public static void registerSerializers(RegistryEvent.Register<RecipeSerializer<?>> event) {
        // Hooking the recipe serializer registry event puts these registrations ahead of recipe
        // loading, which is when the conditions are read.
        CraftingHelper.register(RECIPE_CONTROL_CONFITION);
        CraftingHelper.register(ITEM_CONTROL_CONFITION);
    }
}
