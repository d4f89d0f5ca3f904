// Stand-in for NeoForge's ChunkRenderTypeSet: a set of chunk render types.
package net.neoforged.neoforge.client;

import java.util.List;
import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet {
    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) { this.types = types; }

    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }

    public boolean contains(RenderType type) { return types.contains(type); }
}
