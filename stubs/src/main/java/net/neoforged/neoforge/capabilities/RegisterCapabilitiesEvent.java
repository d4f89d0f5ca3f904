// Stand-in for NeoForge's RegisterCapabilitiesEvent: only what swpm calls. The loader posts it on
// the mod bus after registration.
package net.neoforged.neoforge.capabilities;

import java.util.Objects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType,
                                                        ICapabilityProvider<? super E, C, T> provider) {
        capability.register(entityType, (ICapabilityProvider<Entity, C, T>) provider);
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike item : items) capability.register(Objects.requireNonNull(item.asItem()), provider);
    }
}
