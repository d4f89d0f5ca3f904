// Stand-in for the game's BlockModelShaper: the model location of a block state ("block id#prop=value,..." sorted by property).
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.stream.Collectors;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {
    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        return new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), state.getProperties().stream()
                .sorted(Comparator.comparing(Property::getName)).map(p -> p.getName() + "=" + name(state, p)).collect(Collectors.joining(",")));
    }

    private static <T extends Comparable<T>> String name(BlockState state, Property<T> p) { return p.getName(state.getValue(p)); }
}
