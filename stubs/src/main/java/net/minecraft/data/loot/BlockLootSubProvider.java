// Stand-in for the game's BlockLootSubProvider: only what swpm calls. Every known block needs a table, and every table a known block.
package net.minecraft.data.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class BlockLootSubProvider {
    private final Map<ResourceKey<LootTable>, LootTable.Builder> map = new HashMap<>();

    static {
        LootItemCondition.TYPES.put(ResourceLocation.withDefaultNamespace("survives_explosion"), SurvivesExplosion.CODEC);
        LootItemCondition.TYPES.put(ResourceLocation.withDefaultNamespace("match_tool"), MatchTool.CODEC);
    }

    /**
     * All three arguments are dropped in this stub, while the game's BlockLootSubProvider keeps
     * them for feature checks and registry lookups.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {}

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() { return BuiltInRegistries.BLOCK; }

    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        // The game skips disabled blocks and blocks with the empty table. This loop skips none,
        // and a second block sharing a table finds it removed and throws.
        for (Block block : getKnownBlocks()) {
            LootTable.Builder table = map.remove(block.getLootTable());
            if (table == null) throw new IllegalStateException("Missing loottable '" + block.getLootTable().location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
            output.accept(block.getLootTable(), table);
        }
        if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
    }

    protected void add(Block block, LootTable.Builder table) { map.put(block.getLootTable(), table); }

    public void dropSelf(Block block) { add(block, LootTable.lootTable().withPool(LootPool.lootPool().add(block).when(SurvivesExplosion::new))); }

    public void dropWhenSilkTouch(Block block) {
        add(block, LootTable.lootTable().withPool(LootPool.lootPool().add(block).when(() -> new MatchTool(Enchantments.SILK_TOUCH, 1))));
    }

    /** The game's ExplosionCondition; with no explosion in the context the drop survives. */
    private record SurvivesExplosion() implements LootItemCondition {
        static final MapCodec<SurvivesExplosion> CODEC = MapCodec.unit(new SurvivesExplosion());
        @Override public ResourceLocation type() { return ResourceLocation.withDefaultNamespace("survives_explosion"); }
        @Override public boolean test(LootContext context) { return true; }
    }

    /** The game's MatchTool with an enchantment predicate; the context holds no tool, so it never matches here. */
    private record MatchTool(ResourceKey<Enchantment> enchantment, int minLevel) implements LootItemCondition {
        static final MapCodec<MatchTool> CODEC = RecordCodecBuilder.<MatchTool>create(i -> i.group(
                ResourceKey.codec(Registries.ENCHANTMENT).fieldOf("enchantments").forGetter(MatchTool::enchantment),
                Codec.INT.fieldOf("min").codec().fieldOf("levels").forGetter(MatchTool::minLevel)).apply(i, MatchTool::new))
                .listOf().fieldOf("minecraft:enchantments").codec().fieldOf("predicates").codec().fieldOf("predicate").xmap(List::getFirst, List::of);
        @Override public ResourceLocation type() { return ResourceLocation.withDefaultNamespace("match_tool"); }
        @Override public boolean test(LootContext context) { return false; }
    }
}
