// Stand-in for NeoForge's GameData: only what swpm calls. The loader calls postRegisterEvents()
// after mod construction: the vanilla entries first, then one RegisterEvent per registry (blocks
// before items), then RegisterCapabilitiesEvent.
package net.neoforged.neoforge.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class GameData {
    public static void postRegisterEvents() {
        Bootstrap.bootStrap();
        NeoForgeRegistries.ATTACHMENT_TYPES.key(); // creates the NeoForge registries
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY.stream().toList()))
            ModLoader.postEvent(new RegisterEvent(registry.key(), registry));
        ModLoader.postEvent(new RegisterCapabilitiesEvent());
    }
}
