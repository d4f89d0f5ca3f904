// Stand-in for the game's DataComponents: only what swpm calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemContainerContents;

public class DataComponents {
    /**
     * Only repair_cost has a codec here, while the game also gives custom_name, dyed_color and
     * container persistent codecs.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b);
    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost", b -> b.persistent(Codec.INT));
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", b -> b);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b);

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, builder.apply(DataComponentType.builder()).build());
    }
}
