// Stand-in for Curios' CuriosApi: only what swpm calls. Each living entity has its own worn curios, slot by slot.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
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
        public void setEquippedCurio(String identifier, int index, ItemStack stack) { put(identifier + "/" + index, stack); }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) { return values().stream().filter(s -> s.is(item)).findFirst().map(SlotResult::new); }
    }
}
