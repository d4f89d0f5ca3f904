// Stand-in for the game's LootItemCondition: only what swpm calls. Conditions are written as
// {"condition": "<type id>", ...fields}.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Only random_chance is registered, so other condition ids that the game knows, such as
     * killed_by_player, fail to decode here.
     */
    Map<ResourceLocation, MapCodec<? extends LootItemCondition>> TYPES = new LinkedHashMap<>(Map.of(
            ResourceLocation.withDefaultNamespace("random_chance"), LootItemRandomChanceCondition.CODEC));
    Codec<ResourceLocation> TYPE_CODEC = ResourceLocation.CODEC.flatXmap(
            id -> TYPES.containsKey(id) ? DataResult.success(id) : DataResult.error(() -> "Unknown loot condition " + id), DataResult::success);
    Codec<LootItemCondition> DIRECT_CODEC = TYPE_CODEC.dispatch("condition", LootItemCondition::type, TYPES::get);

    ResourceLocation type();

    interface Builder { LootItemCondition build(); }
}
