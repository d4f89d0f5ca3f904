// Stand-in for Curios' CuriosApi: only what swpm calls. Each living entity has its own worn curios, slot by slot; an
// item goes into a slot only when it is in that slot's item tag (curios:<slot>), as Curios checks.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new Worn()));
    }

    private static final class Worn extends LinkedHashMap<String, ItemStack> implements ICuriosItemHandler {
        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // Curios sets curios unchecked and skips unknown slots; this stub checks the tag and
            // keeps any slot.
            if (!stack.isEmpty() && !BuiltInRegistries.ITEM.getHolder(id).map(h -> h.is(ItemTags.create(ResourceLocation.fromNamespaceAndPath("curios", identifier)))).orElse(false))
                throw new IllegalArgumentException(id + " can't be worn in the " + identifier + " slot");
            put(identifier + "/" + index, stack);
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) { return values().stream().filter(s -> s.is(item)).findFirst().map(SlotResult::new); }
    }
}
