/*
 * Holds one ResourceLocation in a final field, set by the constructor and returned unchanged by
 * the getter; a null id is stored without any check.
 */
package com.syveza.swpm.key;

import net.minecraft.resources.ResourceLocation;

public class Perm {

    private final ResourceLocation id;

    public Perm(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
