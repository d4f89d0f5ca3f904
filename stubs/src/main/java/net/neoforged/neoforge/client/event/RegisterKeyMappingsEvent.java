// Stand-in for NeoForge's RegisterKeyMappingsEvent: only what swpm calls (a KeyMapping takes presses once made).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /**
     * Empty here; NeoForge adds the key to the game options.
     */
    public void register(KeyMapping key) {}
}
