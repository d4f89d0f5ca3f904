/*
 * Declares the context-free entity capability through which an entity's KeyPermissions are
 * queried, as the key entity-selector option does.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.key.KeyPermissions;

import net.neoforged.neoforge.capabilities.EntityCapability;

public class CapabilitySetup {

    public static final EntityCapability<KeyPermissions, Void> KEY_PERMISSIONS =
            EntityCapability.createVoid(ModRef.res("key_permissions"), KeyPermissions.class);

}
