// Stand-in for the game's Ingredient: only what swpm calls. Matches listed items and item tags;
// written as {"item": id} / {"tag": id}, or a list of those.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Stream.empty());
    private final Value[] values;

    public sealed interface Value permits ItemValue, TagValue {
        Codec<Value> CODEC = new Codec<>() {
            @Override public <T> DataResult<T> encode(Value v, DynamicOps<T> ops, T prefix) {
                return v instanceof ItemValue i ? ItemValue.CODEC.encode(i, ops, prefix) : TagValue.CODEC.encode((TagValue) v, ops, prefix);
            }
            @Override public <T> DataResult<Pair<Value, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Value, T>> item = ItemValue.CODEC.decode(ops, input).map(p -> Pair.of(p.getFirst(), p.getSecond()));
                // An object with both item and tag decodes as an item here; the game rejects it.
                return item.result().isPresent() ? item : TagValue.CODEC.decode(ops, input).map(p -> Pair.of(p.getFirst(), p.getSecond()));
            }
        };
        boolean matches(Item item);
    }
    public record ItemValue(Item item) implements Value {
        static final Codec<ItemValue> CODEC = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec().xmap(ItemValue::new, ItemValue::item);
        @Override public boolean matches(Item other) { return other == item; }
    }
    public record TagValue(TagKey<Item> tag) implements Value {
        static final Codec<TagValue> CODEC = ResourceLocation.CODEC.fieldOf("tag").codec().xmap(id -> new TagValue(TagKey.create(Registries.ITEM, id)), v -> v.tag.location());
        @Override public boolean matches(Item item) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            return id != null && BuiltInRegistries.ITEM.getHolder(id).map(h -> h.is(tag)).orElse(false);
        }
    }

    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encode(Ingredient i, DynamicOps<T> ops, T prefix) {
            return i.values.length == 1 ? Value.CODEC.encode(i.values[0], ops, prefix) : Value.CODEC.listOf().encode(List.of(i.values), ops, prefix);
        }
        @Override public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<Ingredient, T>> list = Value.CODEC.listOf().decode(ops, input).map(p -> Pair.of(fromValues(p.getFirst().stream()), p.getSecond()));
            return list.result().isPresent() ? list : Value.CODEC.decode(ops, input).map(p -> Pair.of(fromValues(Stream.of(p.getFirst())), p.getSecond()));
        }
    };
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.flatXmap(
            i -> i.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i), DataResult::success);

    protected Ingredient(Stream<? extends Value> values) { this.values = values.toArray(Value[]::new); }

    public static Ingredient fromValues(Stream<? extends Value> values) { return new Ingredient(values); }
    public static Ingredient of(ItemLike... items) { return fromValues(Arrays.stream(items).map(i -> new ItemValue(i.asItem()))); }
    public static Ingredient of(ItemStack... stacks) { return fromValues(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(s -> new ItemValue(s.getItem()))); }
    public static Ingredient of(TagKey<Item> tag) { return fromValues(Stream.of(new TagValue(tag))); }

    public Value[] getValues() { return values; }
    public boolean isEmpty() { return values.length == 0; }
    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        for (Value v : values) if (v.matches(stack.getItem())) return true;
        return isEmpty() && stack.isEmpty();
    }
    /**
     * Items come once each in registry order, not value order as in the game; an empty tag gives
     * nothing, not the game's barrier placeholder.
     */
    public ItemStack[] getItems() {
        return BuiltInRegistries.ITEM.stream().filter(i -> Arrays.stream(values).anyMatch(v -> v.matches(i))).map(ItemStack::new).toArray(ItemStack[]::new);
    }
}
