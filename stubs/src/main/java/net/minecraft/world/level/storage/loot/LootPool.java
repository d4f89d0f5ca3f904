// Stand-in for the game's LootPool: only what swpm calls. A fixed number of rolls over item
// entries, kept only when all the pool's conditions pass.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootPool(float rolls, List<Item> entries, List<LootItemCondition> conditions) {
    private record Entry(String type, Item name) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("type").forGetter(Entry::type),
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(Entry::name)).apply(i, Entry::new));
    }
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("rolls").forGetter(LootPool::rolls),
            Entry.CODEC.xmap(Entry::name, item -> new Entry("minecraft:item", item)).listOf().fieldOf("entries").forGetter(LootPool::entries),
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootPool::conditions)
    ).apply(i, LootPool::new));

    public static Builder lootPool() { return new Builder(); }

    void addRandomItems(ObjectArrayList<ItemStack> out, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return;
        // Rolls are cut to a whole number and every entry is equally likely, while the game draws
        // rolls from a number provider, adds bonus rolls scaled by luck and weighs each entry.
        for (int r = 0; r < (int) rolls && !entries.isEmpty(); r++) out.add(new ItemStack(entries.get(context.getRandom().nextInt(entries.size()))));
    }

    public static class Builder {
        private float rolls = 1;
        private final List<Item> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        public Builder setRolls(float rolls) { this.rolls = rolls; return this; }
        public Builder add(ItemLike item) { entries.add(item.asItem()); return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public LootPool build() { return new LootPool(rolls, List.copyOf(entries), List.copyOf(conditions)); }
    }
}
