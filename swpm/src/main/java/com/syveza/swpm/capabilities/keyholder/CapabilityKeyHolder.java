/*
 * Holds the Forge capability handle for IKeyHolder, resolved through a CapabilityToken, and
 * registers the IKeyHolder type when handed the RegisterCapabilitiesEvent; KeyHolder.getCapability
 * matches requests against this handle.
 */
package com.syveza.swpm.capabilities.keyholder;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class CapabilityKeyHolder {

    public static final Capability<IKeyHolder> KEY_HOLDER_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IKeyHolder.class);
    }
}
