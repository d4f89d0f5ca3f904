// Stand-in for the game's LootItemRandomChanceCondition: only what swpm calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * The chance is a plain float, while the game takes a number provider, so object forms fail to
 * decode here.
 */
public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
    public static final MapCodec<LootItemRandomChanceCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.FLOAT.fieldOf("chance").forGetter(LootItemRandomChanceCondition::chance)).apply(i, LootItemRandomChanceCondition::new));

    @Override public ResourceLocation type() { return ResourceLocation.withDefaultNamespace("random_chance"); }
    @Override public boolean test(LootContext context) { return context.getRandom().nextFloat() < chance; }

    public static LootItemCondition.Builder randomChance(float chance) { return () -> new LootItemRandomChanceCondition(chance); }
}
