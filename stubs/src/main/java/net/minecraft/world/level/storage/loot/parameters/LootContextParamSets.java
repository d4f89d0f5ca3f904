// Stand-in for the game's LootContextParamSets: only what swpm calls.
package net.minecraft.world.level.storage.loot.parameters;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootContextParamSets {
    /**
     * Only five sets are registered, so ids the game accepts, such as minecraft:fishing, fail to
     * decode here.
     */
    private static final Map<ResourceLocation, LootContextParamSet> REGISTRY = new LinkedHashMap<>();
    public static final LootContextParamSet EMPTY = register("empty");
    public static final LootContextParamSet CHEST = register("chest");
    public static final LootContextParamSet BLOCK = register("block");
    public static final LootContextParamSet ENTITY = register("entity");
    public static final LootContextParamSet ALL_PARAMS = register("generic");
    public static final Codec<LootContextParamSet> CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> REGISTRY.containsKey(id) ? DataResult.success(REGISTRY.get(id)) : DataResult.error(() -> "No parameter set exists with id: '" + id + "'"),
            set -> ResourceLocation.withDefaultNamespace(set.name()));

    private static LootContextParamSet register(String name) {
        LootContextParamSet set = new LootContextParamSet(name);
        REGISTRY.put(ResourceLocation.withDefaultNamespace(name), set);
        return set;
    }
}
