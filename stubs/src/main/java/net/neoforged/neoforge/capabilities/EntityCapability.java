// Stand-in for NeoForge's EntityCapability: only what swpm calls. Entity.getCapability asks the
// providers registered for the entity's type, each time.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> providers = new ConcurrentHashMap<>();

    private EntityCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    /**
     * Makes a new capability on every call; NeoForge's create returns the one already made with
     * the same name, type and context classes.
     */
    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new EntityCapability<>(name, typeClass, contextClass);
    }

    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return create(name, typeClass, Void.class); }

    public ResourceLocation name() { return name; }
    public Class<T> typeClass() { return typeClass; }
    public Class<C> contextClass() { return contextClass; }

    @Nullable
    public T getCapability(Entity entity, C context) {
        for (ICapabilityProvider<Entity, C, T> p : providers.getOrDefault(entity.getType(), List.of())) {
            T t = p.getCapability(entity, context);
            if (t != null) return t;
        }
        return null;
    }

    void register(EntityType<?> type, ICapabilityProvider<Entity, C, T> provider) {
        providers.computeIfAbsent(type, k -> new ArrayList<>()).add(provider);
    }
}
