// Stand-in for the game's InventoryChangeTrigger: only what swpm calls. Its criterion is met by having the items.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public static final class TriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return hasItems(Arrays.stream(items).map(i -> BuiltInRegistries.ITEM.getKey(i.asItem()).toString()).toArray(String[]::new));
        }

        /** Host: one item predicate per entry, an item id or a #tag. */
        public static Criterion<TriggerInstance> hasItems(String... items) {
            JsonArray predicates = new JsonArray();
            for (String item : items) { JsonObject p = new JsonObject(); p.addProperty("items", item); predicates.add(p); }
            JsonObject conditions = new JsonObject();
            conditions.add("items", predicates);
            return new Criterion<>("minecraft:inventory_changed", conditions);
        }
    }
}
