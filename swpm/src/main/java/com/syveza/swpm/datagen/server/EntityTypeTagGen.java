package com.syveza.swpm.datagen.server;

import com.syveza.swpm.registry.TagSetup;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.world.entity.EntityType;

/**
 * Generates entity type tags; the mercy blade immune tag is filled with exactly one vanilla entity
 * type.
 */
public class EntityTypeTagGen extends EntityTypeTagsProvider {
    public EntityTypeTagGen(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pProvider) {
        super(pOutput, pProvider);
    }

    @Override
    protected void addTags(HolderLookup.Provider pProvider) {
        tag(TagSetup.Entities.MERCY_BLADE_IMMUNE).add(EntityType.PIG);
    }
}
