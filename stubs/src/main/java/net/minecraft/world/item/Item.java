// Stand-in for the game's Item: only what swpm calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    private final int maxStackSize;
    private final Rarity rarity;
    final Map<DataComponentType<?>, Object> components;
    @Nullable private String descriptionId;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        rarity = properties.rarity;
        components = properties.components;
    }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }
    public String getDescriptionId() { return getOrCreateDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public int getEnchantmentValue() { return 0; }
    public boolean isEnchantable(ItemStack stack) { return maxStackSize == 1 && getEnchantmentValue() > 0; }
    public boolean canFitInsideContainerItems() { return true; }
    /**
     * Every item counts as enabled whenever the vanilla set is, whereas the game checks each
     * item's own required feature set.
     */
    public boolean isEnabled(FeatureFlagSet enabled) { return FeatureFlags.VANILLA_SET.isSubsetOf(enabled); }
    // NeoForge IItemExtension
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) { return false; }
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) { return false; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) { return 0; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).getPath(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int max) { maxStackSize = max; return this; }
        /**
         * The durability argument is ignored and only the stack size drops to 1; the game also
         * stores the maximum damage on the item, so stacks here never track damage.
         */
        public Properties durability(int durability) { maxStackSize = 1; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
