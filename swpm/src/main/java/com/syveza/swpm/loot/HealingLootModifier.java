/*
 * Adds one healing item to the loot generated for chest loot tables, picked by a weighted random
 * draw. The codec builds it from the base loot-modifier conditions alone. doApply keeps only the
 * choices whose deferred item is present, sums their weights, and rolls once. It then walks the
 * list, subtracting each weight until the roll goes negative.
 */
package com.syveza.swpm.loot;

import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.LootModifierSetup;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.DeferredItem;

public class HealingLootModifier extends LootModifier
{

	public static final MapCodec<HealingLootModifier> CODEC = RecordCodecBuilder
			.mapCodec(instance -> LootModifier.codecStart(instance)
					.apply(instance, HealingLootModifier::new));

	/**
	 * Weights 6, 3 and 1 give a total of 10 when all three items exist. The last number is the
	 * upper bound of the stack size.
	 */
	private static final List<Choice> CHOICES = List.of(new Choice(ItemSetup.BANDAGE, 6, 2),
			new Choice(ItemSetup.SALVE, 3, 1),
			new Choice(ItemSetup.MEDICATED_BANDAGE, 1, 1));

	public HealingLootModifier(LootItemCondition[] conditionsIn)
	{
		super(conditionsIn);
	}

	@Override
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context)
	{
		// Any loot table whose path does not start with "chests/" is passed through unchanged.
		if (!context.getQueriedLootTableId().getPath().startsWith("chests/")) {
			return generatedLoot;
		}

		List<Choice> choices = CHOICES.stream().filter(choice -> choice.item().asOptional().isPresent()).toList();
		int total = choices.stream().mapToInt(Choice::weight).sum();
		if (total == 0) {
			return generatedLoot;
		}

		RandomSource random = context.getRandom();
		// Example: a roll of 7 becomes 1 after the bandage (6), then -2 after the salve (3), so
		// the salve is chosen.
		int roll = random.nextInt(total);
		for (var choice : choices) {
			roll -= choice.weight();
			if (roll < 0) {
				// nextInt(maxCount) yields 0 to maxCount-1, so the count runs from 1 to maxCount;
				// a weight of 2 gives 1 or 2 bandages.
				generatedLoot.add(new ItemStack(choice.item().get(), 1 + random.nextInt(choice.maxCount())));
				break;
			}
		}

		return generatedLoot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec()
	{
		return LootModifierSetup.HEALING_ITEMS.get();
	}

	private record Choice(DeferredItem<Item> item, int weight, int maxCount) {}

}
