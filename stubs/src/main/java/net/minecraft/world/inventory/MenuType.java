// Stand-in for the game's MenuType: only what swpm calls.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("generic_9x3"),
            new MenuType<>(ChestMenu::threeRows, FeatureFlags.VANILLA_SET));
    public static final MenuType<AnvilMenu> ANVIL = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("anvil"), new MenuType<>(AnvilMenu::new, FeatureFlags.VANILLA_SET));
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; this.requiredFeatures = requiredFeatures; }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
    @Override public T create(int id, Inventory inventory, RegistryFriendlyByteBuf data) { return constructor instanceof IContainerFactory<T> f ? f.create(id, inventory, data) : create(id, inventory); }
    public FeatureFlagSet requiredFeatures() { return requiredFeatures; }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
