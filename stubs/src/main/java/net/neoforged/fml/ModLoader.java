// Stand-in for NeoForge's ModLoader: posting a mod-bus event to every loaded mod.
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        for (ModContainer mod : ModList.get().getMods())
            mod.getEventBus().post(event);
    }
}
