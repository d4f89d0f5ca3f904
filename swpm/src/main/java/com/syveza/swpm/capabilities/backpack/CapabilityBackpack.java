/*
 * Holds the Forge capability handle for IBackpack, resolved through a CapabilityToken, and
 * registers the IBackpack type when handed the RegisterCapabilitiesEvent; Backpack.getCapability
 * matches requests against this handle.
 */
package com.syveza.swpm.capabilities.backpack;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class CapabilityBackpack {

    public static final Capability<IBackpack> BACKPACK_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IBackpack.class);
    }
}
