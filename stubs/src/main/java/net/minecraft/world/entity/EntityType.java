// Stand-in for the game's EntityType: only what swpm calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f, 0.25f);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, 0.5f, 0.5f);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6f, 1.8f);
    public static final EntityType<Mob> PIG = register("pig", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Mob> COW = register("cow", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Monster> ZOMBIE = register("zombie", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6f, 1.95f);

    @Nullable private final EntityFactory<T> factory;
    private final String descriptionId;
    private final MobCategory category;
    private final float width, height;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, String descriptionId, float width, float height) {
        this.factory = factory; this.category = category; this.descriptionId = descriptionId; this.width = width; this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, float w, float h) {
        return register(name, factory, MobCategory.MISC, w, h);
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, MobCategory category, float w, float h) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                new EntityType<>(factory, category, "entity.minecraft." + name, w, h));
    }

    @Nullable public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public boolean is(TagKey<EntityType<?>> tag) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id != null && BuiltInRegistries.ENTITY_TYPE.getHolder(id).map(h -> h.is(tag)).orElse(false);
    }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * A player gets 1.8 * 0.85 + 0.09 = 1.62, as in the game; other types use 85% of height, so a
     * zombie gets 1.6575 here where the game uses 1.74.
     */
    public float getEyeHeight() { return height * 0.85f + (this == PLAYER ? 0.09f : 0); }
    public String getDescriptionId() { return descriptionId; }
    public Component getDescription() { return Component.translatable(descriptionId); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
