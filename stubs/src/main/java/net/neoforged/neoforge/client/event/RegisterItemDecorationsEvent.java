// Stand-in for NeoForge's RegisterItemDecorationsEvent: decorators drawn over item stacks, by item.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    /** Host: what was registered. */
    public final Map<Item, List<IItemDecorator>> decorators = new HashMap<>();

    public void register(ItemLike item, IItemDecorator decorator) { decorators.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(decorator); }
}
