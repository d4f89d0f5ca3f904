/*
 * Holds the Forge capability handle for IServerManagement, resolved through a CapabilityToken, and
 * registers the IServerManagement type when handed the RegisterCapabilitiesEvent;
 * ServerManagement.getCapability matches requests against this handle.
 */
package com.syveza.swpm.capabilities.management;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class CapabilityServerManagement {

    public static final Capability<IServerManagement> SERVER_MANAGEMENT_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IServerManagement.class);
    }
}
